/*
 * Every sign-in derives the user id as a name-based UUID of its name, so the same login type and
 * code give the same id each time, while guest and other-type logins add a random UUID and get a
 * fresh id. The state reads 1 while an id is held, and unbinding the current account falls back to
 * the user id.
 */
package standin.route;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.common.route.account.AccountLoginProvider;
import com.common.route.account.ThirdLoginOffProvider;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the account login module and third-party logoff (a sign-in service that cannot be
 * had here). It keeps one local session: a login makes a user id, bound accounts and uploaded
 * role data are kept in memory, logoff and exit end the session.
 */
public class AccountStandIn implements AccountLoginProvider, ThirdLoginOffProvider {
    private String userId = "";
    private String account = "";
    private final Map<String, String> data = new HashMap<>();

    private void signIn(String name) {
        userId = UUID.nameUUIDFromBytes(name.getBytes()).toString();
        account = name;
    }

    private void signOut() {
        userId = "";
        account = "";
        data.clear();
    }

    @Override public void doAccountLoginOff() { signOut(); }
    @Override public void doLogOff() { signOut(); }
    @Override public void doLogOffSuccess() { signOut(); }
    @Override public String serverLoginSupportItemInfo() { return "[\"guest\"]"; }
    @Override public void init(Application application) { }
    @Override public void initInGameFirstSceneLoadEnd(Context context) { }
    @Override public void serverLoginApp() { signIn("guest-" + UUID.randomUUID()); }
    @Override public void loginComStatic(int loginType, String code) { signIn(loginType + ":" + code); }
    @Override public int serverLoginState() { return userId.isEmpty() ? 0 : 1; }
    @Override public void serverChangeLoginAccount() { signOut(); serverLoginApp(); }
    @Override public void serverLoginUploadData(String roleId, String roleName) { data.put(roleId, roleName); }
    @Override public void serverLoginShowUserCenter(boolean showUserCenter) { }
    @Override public void serverLoginUploadData1_5(String jsonString, String goodsInfo) { data.put(jsonString, goodsInfo); }
    @Override public void serverLoginExit() { signOut(); }
    @Override public void serverLoginGetData(String goodsInfo) { }
    @Override public void serverLoginGetData1_5(String goodsInfo) { }
    @Override public void serverLoginGetUnionCode(String ppNo, String ppToken) { }
    @Override public void serverClearUserData() { data.clear(); }
    @Override public String serverLoginGetHwUserInfo() { return serverLoginGetUserInfo(true); }
    @Override public void serverLoginAppOtherType(int otherType) { signIn(otherType + ":" + UUID.randomUUID()); }
    @Override public void serverNoUiLoginApp(String string1, String string2, String string3) { signIn(string1); }
    @Override public void serverNoUiBindAccount(String string1, String string2, String string3, String string4) { account = string1; }
    @Override public void serverNoUiUnBindAccount(String string1, String string2, String string3, String string4) { if (account.equals(string1)) account = userId; }
    @Override public void serverNoUiLoginUpDateAccount(String string1, String string2, String string3) { account = string1; }
    @Override public void serverTouristBindThridLogin() { }
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) { }

    @Override
    public String serverLoginGetUserInfo(boolean json) {
        if (!json) {
            return userId;
        }
        try {
            return new JSONObject().put("userId", userId).put("account", account).toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
