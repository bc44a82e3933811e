/*
 * Implements PrivacyBaseProvider using only static state, so every instance shares one consent
 * flag and one foreground flag. Consent is read from the cached flag first, then from an
 * AppLocation constant, then from a PrivacyProvider found through ServiceLocator, and a positive
 * answer is kept until withdrawAgreement clears it. The terms and privacy pages open an
 * online-config URL when one is set and otherwise a local constant. isShowPrivacy requires a
 * complete URL pair plus the ShowPolicy switch, and getOccasionLimitation depends on the
 * foreground flag set by setAppEnterBackgroundState.
 */
package app.privacy;

import app.helper.ConstantReader;
import app.helper.UserAppHelper;
import app.perf.AdHelper;
import app.perf.SdkLogger;
import app.perf.ZoneOffsetProvider;

import app.route.WebLauncher;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.common.common.ErrorReporter;
import com.common.route.privacy.PrivacyBaseProvider;
import com.common.route.privacy.PrivacyProvider;

import locator.ServiceLocator;
import remoteconfig.ConfigValues;

public class PrivacyBaseProviderImpl implements PrivacyBaseProvider {
    /**
     * Each pair is used crosswise: the key without "Online" is looked up in online config, and the
     * "Online" key is looked up in the local ads constants.
     */
    private static String termsServiceUrlKey = "TermsServiceUrl";
    private static String onlineTermsServiceUrlKey = "OnlineTermsServiceUrl";

    private static String privacyPolicyUrlKey = "PrivacyPolicyUrl";
    private static String onlinePrivacyPolicyUrlKey = "OnlinePrivacyPolicyUrl";

    private static String showPolicyKey = "ShowPolicy";

    private final String version = "1.1";
    /**
     * Once set to true, this flag short-circuits allowCollectUserInfo until withdrawAgreement
     * resets it.
     */
    private static boolean privacyAgreed;

    /**
     * Starts as true, so getOccasionLimitation returns false until the app reports that it went to
     * the background.
     */
    private static boolean isForeground = true;

    public PrivacyBaseProviderImpl() {
    }

    public static void markAgreedTemporarily() {
        privacyAgreed = true;
    }

    public static void withdrawAgreement() {
        privacyAgreed = false;
    }

    // Opens the online URL if configured, otherwise the locally configured one
    private static void openWebPage(Activity act, String configParamKey, String configKey) {
        String onlineUrl = ErrorReporter.getOnlineConfigParams(configParamKey);
        if (TextUtils.isEmpty(onlineUrl)) {
            onlineUrl = ConstantReader.getAdsString(configKey, "");
        }
        // If both lookups are empty, the empty string is still passed on.
        WebLauncher.openUrl(UserAppHelper.getApplication(), onlineUrl);
    }

    private static String buildStackInfo() {
        StringBuffer sb = new StringBuffer();
        // The fixed indices assume the call arrives through isAllowCollectUserInfoNorLogError, so
        // these frames name the code that asked for user info and its caller. Calling this from a
        // different depth shifts which frames are reported.
        StackTraceElement trace = Thread.currentThread().getStackTrace()[4];
        StackTraceElement trace2 = Thread.currentThread().getStackTrace()[5];
        sb.append("\n").append(trace.getClassName()).append(".").append(trace.getMethodName()).append("() line ").append(trace.getLineNumber()).append(": ").append("\n")
                .append(trace2.getClassName()).append(".").append(trace2.getMethodName()).append("() line ").append(trace2.getLineNumber()).append(": ");
        return sb.toString();
    }

    public static void openTermsService(Activity act) {
        openWebPage(act, termsServiceUrlKey, onlineTermsServiceUrlKey);
    }

    public static void openFilingGovWeb() {
        // With no configured value, the public filing site is used.
        String appBeianMiitGov = ConfigValues.getString("app_beian_miit_gov");
        if (TextUtils.isEmpty(appBeianMiitGov)) {
            appBeianMiitGov = "https://beian.miit.gov.cn";
        }
        SdkLogger.debugLog("PrivacyBaseProviderImpl", "gotFilingServiceStatic termsService url..>" + appBeianMiitGov);
        WebLauncher.openUrl(UserAppHelper.getApplication(), appBeianMiitGov);
    }

    /**
     * When no PrivacyProvider is registered, the user counts as having agreed. Either result is
     * cached in privacyAgreed.
     */
    private static boolean checkPrivacyAgreed() {
        PrivacyProvider provider = ServiceLocator.getInstance().getService(PrivacyProvider.class);
        if (provider == null) {
            privacyAgreed = true;
        } else {
            privacyAgreed = provider.isAgreePrivacy();
        }
        return privacyAgreed;
    }

    public static void openPrivacyPolicy(Activity act) {
        openWebPage(act, privacyPolicyUrlKey, onlinePrivacyPolicyUrlKey);
    }

    @Override
    public boolean allowCollectUserInfo() {
        // AppLocation equal to 1 grants consent without asking the provider and caches it.
        if (!privacyAgreed) {
            if (ConstantReader.getAdsInt("AppLocation", 0) == 1) {
                privacyAgreed = true;
                UserAppHelper.logDebug("allowCollectUserInfo", "App_location == 1");
                return true;
            }
            return checkPrivacyAgreed();
        }
        return true;
    }

    @Override
    public void enableTempAlreadyAgree() {
        markAgreedTemporarily();
    }

    @Override
    public boolean getOccasionLimitation() {
        // A blacklisted user is never limited, whatever the foreground state.
        boolean blackUser = ZoneOffsetProvider.isBlackUser();
        if (blackUser) {
            //如果黑名单用户直接返回false
            return false;
        }
        // Returns true only while the app is in the background.
        return !isForeground;
    }

    @Override
    public void gotoAppFilingGovWeb() {
        openFilingGovWeb();
    }

    @Override
    public void gotoPrivacyPolicy(Activity act) {
        openPrivacyPolicy(act);
    }

    @Override
    public void gotoTermsService(Activity act) {
        openTermsService(act);
    }

    @Override
    public boolean isAllowCollectUserInfoNorLogError() {
        boolean allow = allowCollectUserInfo();
        if (!allow) {
            // The two caller frames are appended so the warning shows where collection was
            // attempted before consent.
            UserAppHelper.logWarn("注意，国内应用隐私同意前，禁止调用隐私类信息，请检查是否调用ID等信息，联系开发人员，堆栈信息如下" + buildStackInfo());
        }
        return allow;
    }

    @Override
    public boolean isShowPrivacy(Context ctx) {
        String termsServiceOnlineUrl = ErrorReporter.getOnlineConfigParams(termsServiceUrlKey);
        String privacyPolicyOnlineUrl = ErrorReporter.getOnlineConfigParams(privacyPolicyUrlKey);
        SdkLogger.debugLog("PrivacyBaseProviderImpl", "termsServiceOnlineUrl ： " + termsServiceOnlineUrl + ", privacyPolicyOnlineUrl : " + privacyPolicyOnlineUrl);
        boolean termsServiceUrlAndPrivacyPolicyUrl = false;
        // Both online URLs must be set for the online pair to count. For example, if the terms URL
        // is set online but the privacy URL is empty, the online terms URL is ignored and both
        // local URLs must be non-empty instead.
        if (TextUtils.isEmpty(termsServiceOnlineUrl) || TextUtils.isEmpty(privacyPolicyOnlineUrl)) {
            String localTermsServiceOnlineUrl = ConstantReader.getAdsString(onlineTermsServiceUrlKey, "");
            String localPrivacyPolicyOnlineUrl = ConstantReader.getAdsString(onlinePrivacyPolicyUrlKey, "");
            SdkLogger.debugLog("PrivacyBaseProviderImpl", "localTermsServiceOnlineUrl ： " + localTermsServiceOnlineUrl + ", localPrivacyPolicyOnlineUrl : " + localPrivacyPolicyOnlineUrl);

            if (!TextUtils.isEmpty(localTermsServiceOnlineUrl) && !TextUtils.isEmpty(localPrivacyPolicyOnlineUrl)) {
                termsServiceUrlAndPrivacyPolicyUrl = true;
            }
        } else {
            termsServiceUrlAndPrivacyPolicyUrl = true;
        }
        String onlineConfigSwitchStr = ErrorReporter.getOnlineConfigParams(showPolicyKey);
        // 1 is passed as the default, so with both URLs present and a ShowPolicy of 1, the result
        // is true; any other number gives false.
        int onlineConfigSwitch = AdHelper.toInt(onlineConfigSwitchStr, 1);
        SdkLogger.debugLog("PrivacyBaseProviderImpl", "onlineConfigSwitch ： " + onlineConfigSwitch);
        return onlineConfigSwitch == 1 && termsServiceUrlAndPrivacyPolicyUrl;
    }

    @Override
    public void setAppEnterBackgroundState(boolean isBackground) {
        // Stores the inverse, because the flag tracks the foreground rather than the background.
        isForeground = !isBackground;
    }
}
