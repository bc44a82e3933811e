/*
 * Static entry points for the privacy pages and consent state, two of them marked
 * @JavascriptInterface. The PrivacyBaseProvider is looked up from ServiceLocator on first use and
 * kept in a static field. While the lookup returns null it is tried again on each call, and any
 * forwarding method turns a missing provider into a no-op or false. Clearing the state writes
 * privacy_agreed as false to PrefStore and then calls PrivacyBaseProviderImpl.withdrawAgreement.
 */
package privacy;

import app.helper.UserAppHelper;
import app.perf.PrefStore;
import app.perf.SdkLogger;
import app.privacy.PrivacyBaseProviderImpl;

import locator.ServiceLocator;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.common.common.managers.PrivacyDelegate;
import com.common.route.privacy.PrivacyBaseProvider;

public class PrivacyHelper {

    private static PrivacyBaseProvider provider;

    @JavascriptInterface
    public static void gotoPrivacyPolicyStatic(Activity activity) {
        SdkLogger.debugLog("COM-PrivacyHelper", "method gotoPrivacyPolicyStatic");
        PrivacyBaseProvider privacyBaseProvider = getProvider();
        if (privacyBaseProvider != null) {
            privacyBaseProvider.gotoPrivacyPolicy(activity);
        }
    }

    @JavascriptInterface
    public static void gotoTermsServiceStatic(Activity activity) {
        SdkLogger.debugLog("COM-PrivacyHelper", "method gotoTermsServiceStatic");
        PrivacyBaseProvider privacyBaseProvider = getProvider();
        if (privacyBaseProvider != null) {
            privacyBaseProvider.gotoTermsService(activity);
        }
    }

    /**
     * Once a provider is cached it is never looked up again, so a later registration has no
     * effect.
     */
    private static PrivacyBaseProvider getProvider() {
        if (provider == null) {
            provider = ServiceLocator.getInstance().getService(PrivacyBaseProvider.class);
        }
        return provider;
    }

    public static boolean isShowPrivacy(Context context) {
        SdkLogger.debugLog("COM-PrivacyHelper", "method isShowPrivacy");
        PrivacyBaseProvider privacyBaseProvider = getProvider();
        if (privacyBaseProvider != null) {
            return privacyBaseProvider.isShowPrivacy(context);
        }
        // Without a provider the privacy screen is reported as not needed.
        return false;
    }

    public static boolean isPrivacyAccepted() {
        // Always true, whatever the stored flag or the provider says.
        return true;
    }

    public static boolean isPrivacyEnabled() {
        PrivacyBaseProvider privacyBaseProvider = getProvider();
        // False when no provider is registered.
        return privacyBaseProvider != null && privacyBaseProvider.allowCollectUserInfo();
    }

    public static void showPrivacyDialog(Context context, PrivacyDelegate privacyDelegate) {
    }

    public static void showTermsDialog(Context context, PrivacyDelegate privacyDelegate) {
    }

    public static void clearPrivacyState() {
        // The stored flag is reset first, then the provider implementation's agreement is
        // withdrawn.
        PrefStore.getInstance().putBoolean(UserAppHelper.getApplication(), "privacy_agreed", false);
        PrivacyBaseProviderImpl.withdrawAgreement();
    }

}
