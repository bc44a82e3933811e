/*
 * Routes account-login calls to an AccountLoginProvider that ServiceLocator looks up again on
 * every call, passing arguments through unchanged. When no provider is registered, each method has
 * a fixed fallback: it returns "" or 0, does nothing, or reports an error to the caller's
 * LoginCallback. No provider reference is kept, so a provider registered later is used by the next
 * call. Log-off falls back to ThirdLoginOffHelper. loginWithForceCheck is the only method that
 * skips the provider: it works out a force flag from online and packaged configuration and hands
 * off to LoginManager.
 */
package app.route;

import app.helper.ConstantReader;
import app.helper.UserAppHelper;
import locator.ServiceLocator;
import app.login.LoginCallback;
import app.perf.AdHelper;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.common.common.ErrorReporter;
import com.common.common.login.LoginManager;
import com.common.route.account.AccountLoginProvider;

public class AccountLoginHelper {

    public static void logOffAccount() {
        // 优先调用账号登录注销，否则调用第三方退出方法
        AccountLoginProvider accountLoginProvider = ServiceLocator.getInstance().getProvider(AccountLoginProvider.class);
        // When the third-party path runs, it is itself a no-op if ThirdLoginOffProvider is also
        // missing, so with neither provider log-off silently does nothing.
        if (accountLoginProvider != null) {
            accountLoginProvider.doAccountLoginOff();
        } else {
            ThirdLoginOffHelper.logOff();
        }
    }

    public static String getServerLoginSupportItemInfo() {
        AccountLoginProvider accountLoginProvider = ServiceLocator.getInstance().getProvider(AccountLoginProvider.class);
        // The fallback is an empty string rather than null, so a missing provider never yields
        // null from this method.
        String serverLoginSupportInfo = "";
        if (accountLoginProvider != null) {
            serverLoginSupportInfo = accountLoginProvider.serverLoginSupportItemInfo();
        }
        return serverLoginSupportInfo;
    }

    public static void initAccountLogin(Application application) {
        AccountLoginProvider accountLoginProvider = ServiceLocator.getInstance().getProvider(AccountLoginProvider.class);
        if (accountLoginProvider != null) {
            accountLoginProvider.init(application);
        }
    }

    public static void initInGameFirstSceneLoadEnd(Context context) {
        AccountLoginProvider accountLoginProvider = ServiceLocator.getInstance().getProvider(AccountLoginProvider.class);
        if (accountLoginProvider != null) {
            accountLoginProvider.initInGameFirstSceneLoadEnd(context);
        }
    }

    /**
     * The callback serves only the missing-provider case and is not passed to serverLoginApp(). It
     * must be non-null whenever no provider is registered, because it is dereferenced there.
     */
    public static void serverLoginApp(LoginCallback loginCallback) {
        AccountLoginProvider accountLoginProvider = ServiceLocator.getInstance().getProvider(AccountLoginProvider.class);
        if (accountLoginProvider != null) {
            accountLoginProvider.serverLoginApp();
        } else {
            // Code 2 marks a missing implementation here and in the other-type, no-UI and
            // tourist-bind entries; loginComStatic reports 0 instead.
            loginCallback.onError(2, "没有登录实现");
        }
    }

    /**
     * loginType and code go to the provider unchanged, and the callback is used only when the
     * provider is absent.
     */
    public static void loginComStatic(int loginType, String code, LoginCallback callback) {
        AccountLoginProvider accountLoginProvider = ServiceLocator.getInstance().getProvider(AccountLoginProvider.class);
        if (accountLoginProvider != null) {
            accountLoginProvider.loginComStatic(loginType, code);
        } else  {
            // Unlike the other login entries, a missing provider is reported with code 0, and the
            // callback must not be null in that case.
            callback.onError(0, "没有登录实现");
        }
    }

    public static int getServerLoginState() {
        AccountLoginProvider accountLoginProvider = ServiceLocator.getInstance().getProvider(AccountLoginProvider.class);
        if (accountLoginProvider != null) {
            return accountLoginProvider.serverLoginState();
        }
        // This 0 cannot be told apart from a provider that itself reports state 0.
        return 0;
    }
    public static void serverChangeLoginAccount() {
        AccountLoginProvider accountLoginProvider = ServiceLocator.getInstance().getProvider(AccountLoginProvider.class);
        if (accountLoginProvider != null) {
            accountLoginProvider.serverChangeLoginAccount();
        }
    }

    public static void serverLoginUploadData(String roleId, String roleName) {
        AccountLoginProvider accountLoginProvider = ServiceLocator.getInstance().getProvider(AccountLoginProvider.class);
        if (accountLoginProvider != null) {
            accountLoginProvider.serverLoginUploadData(roleId, roleName);
        }
    }

    public static void serverLoginShowUserCenter(boolean showUserCenter) {
        AccountLoginProvider accountLoginProvider = ServiceLocator.getInstance().getProvider(AccountLoginProvider.class);
        if (accountLoginProvider != null) {
            accountLoginProvider.serverLoginShowUserCenter(showUserCenter);
        }
    }

    /**
     * Same forwarding as serverLoginUploadData but to the provider's 1_5 variant, with both
     * strings passed in the same order.
     */
    public static void serverLoginUploadData1_5(String JsonString, String GoodsInfo) {
        AccountLoginProvider accountLoginProvider = ServiceLocator.getInstance().getProvider(AccountLoginProvider.class);
        if (accountLoginProvider != null) {
            accountLoginProvider.serverLoginUploadData1_5(JsonString, GoodsInfo);
        }
    }

    public static void serverLoginExit() {
        AccountLoginProvider accountLoginProvider = ServiceLocator.getInstance().getProvider(AccountLoginProvider.class);
        if (accountLoginProvider != null) {
            accountLoginProvider.serverLoginExit();
        }
    }

    public static void serverLoginGetData(String GoodsInfo) {
        AccountLoginProvider accountLoginProvider = ServiceLocator.getInstance().getProvider(AccountLoginProvider.class);
        if (accountLoginProvider != null) {
            accountLoginProvider.serverLoginGetData(GoodsInfo);
        }
    }

    public static void serverLoginGetData1_5(String GoodsInfo) {
        AccountLoginProvider accountLoginProvider = ServiceLocator.getInstance().getProvider(AccountLoginProvider.class);
        if (accountLoginProvider != null) {
            accountLoginProvider.serverLoginGetData1_5(GoodsInfo);
        }
    }

    public static void serverLoginGetUnionCode(String ppNo, String ppToken) {
        AccountLoginProvider accountLoginProvider = ServiceLocator.getInstance().getProvider(AccountLoginProvider.class);
        if (accountLoginProvider != null) {
            accountLoginProvider.serverLoginGetUnionCode(ppNo, ppToken);
        }
    }

    /**
     * The helper name differs from the provider method it calls, serverClearUserData.
     */
    public static void clearServerUserData() {
        AccountLoginProvider accountLoginProvider = ServiceLocator.getInstance().getProvider(AccountLoginProvider.class);
        if (accountLoginProvider != null) {
            accountLoginProvider.serverClearUserData();
        }
    }

    public static String getServerLoginHwUserInfo() {
        AccountLoginProvider accountLoginProvider = ServiceLocator.getInstance().getProvider(AccountLoginProvider.class);
        String userInfoJson = "";
        if (accountLoginProvider != null) {
            userInfoJson = accountLoginProvider.serverLoginGetHwUserInfo();
        }
        return userInfoJson;
    }

    /**
     * The json flag is forwarded as is; without a provider the result is "" whatever the flag.
     */
    public static String getServerLoginUserInfo(boolean json) {
        AccountLoginProvider accountLoginProvider = ServiceLocator.getInstance().getProvider(AccountLoginProvider.class);
        String userInfoJson = "";
        if (accountLoginProvider != null) {
            userInfoJson = accountLoginProvider.serverLoginGetUserInfo(json);
        }
        return userInfoJson;
    }

    /**
     * The callback is not given to the provider; it only receives code 2 when no provider exists,
     * and it must then be non-null.
     */
    public static void serverLoginAppOtherType(int otherType, LoginCallback loginCallback) {
        AccountLoginProvider accountLoginProvider = ServiceLocator.getInstance().getProvider(AccountLoginProvider.class);
        if (accountLoginProvider != null) {
            accountLoginProvider.serverLoginAppOtherType(otherType);
        } else {
            loginCallback.onError(2, "没有登录实现");
        }
    }

    /**
     * The three strings reach the provider in the same order, and the callback is touched only
     * when the provider is missing.
     */
    public static void serverNoUiLoginApp(String string1, String string2, String string3, LoginCallback loginCallback) {
        AccountLoginProvider accountLoginProvider = ServiceLocator.getInstance().getProvider(AccountLoginProvider.class);
        if (accountLoginProvider != null) {
            accountLoginProvider.serverNoUiLoginApp(string1, string2, string3);
        } else {
            loginCallback.onError(2, "没有登录实现");
        }
    }

    public static void serverNoUiBindAccount(String string1, String string2, String string3, String string4) {
        AccountLoginProvider accountLoginProvider = ServiceLocator.getInstance().getProvider(AccountLoginProvider.class);
        if (accountLoginProvider != null) {
            accountLoginProvider.serverNoUiBindAccount(string1, string2, string3, string4);
        }
    }

    public static void serverNoUiUnBindAccount(String string1, String string2, String string3, String string4) {
        AccountLoginProvider accountLoginProvider = ServiceLocator.getInstance().getProvider(AccountLoginProvider.class);
        if (accountLoginProvider != null) {
            accountLoginProvider.serverNoUiUnBindAccount(string1, string2, string3, string4);
        }
    }

    /**
     * Forwards to the provider method spelled serverNoUiLoginUpDateAccount.
     */
    public static void serverNoUiLoginUpdateAccount(String string1, String string2, String string3) {
        AccountLoginProvider accountLoginProvider = ServiceLocator.getInstance().getProvider(AccountLoginProvider.class);
        if (accountLoginProvider != null) {
            accountLoginProvider.serverNoUiLoginUpDateAccount(string1, string2, string3);
        }
    }

    /**
     * The force flag is derived from two configuration sources before LoginManager is called, and
     * the callback goes to LoginManager directly.
     */
    public static void loginWithForceCheck(LoginCallback loginCallback) {
        // The online parameter dbt_force_login is read as text from the app context held by
        // UserAppHelper.
        String channelInfo = ErrorReporter.getOnlineConfigParams(UserAppHelper.getInstance().getContext(), "dbt_force_login");
        int adsInt = ConstantReader.getAdsInt("forceLogin", 0);
        // AdHelper.parseIntOrDefault receives the online text with the packaged forceLogin value
        // (itself defaulting to 0) as its default. Only a result of exactly 1 forces login: 1
        // gives isForce true, while 0 or 2 gives false.
        boolean isForce = AdHelper.parseIntOrDefault(channelInfo, adsInt) == 1;
        LoginManager.getInstance().login(isForce, loginCallback);
    }

    /**
     * Forwards to the provider method spelled serverTouristBindThridLogin.
     */
    public static void serverTouristBindThirdLogin(LoginCallback loginCallback) {
        AccountLoginProvider accountLoginProvider = ServiceLocator.getInstance().getProvider(AccountLoginProvider.class);
        if (accountLoginProvider != null) {
            accountLoginProvider.serverTouristBindThridLogin();
        } else if (loginCallback != null){
            loginCallback.onError(2, "没有登录实现");
        }
    }

    /**
     * Without a provider the activity result is dropped here.
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data) {
        AccountLoginProvider accountLoginProvider = ServiceLocator.getInstance().getProvider(AccountLoginProvider.class);
        if (accountLoginProvider != null) {
            accountLoginProvider.onActivityResult(requestCode, resultCode, data);
        }
    }
}
