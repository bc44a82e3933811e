/*
 * Opens the privacy recall screen and queries whether it is shown, through a PrivacyRecallProvider
 * looked up on each call. Without one, opening does nothing and the query returns false.
 */
package app.route;

import com.common.route.privacy.PrivacyRecallProvider;

/**
 * 隐私政策召回活动的业务方桥接类。
 */
public class PrivacyRecallBridge {
    public static void openPrivacyRecall() {
        PrivacyRecallProvider provider = locator.ServiceLocator.getInstance().getProvider(PrivacyRecallProvider.class);
        if (provider != null) {
            provider.openPrivacyRecallAct();
        }
    }

    public static boolean isPrivacyRecallShown() {
        PrivacyRecallProvider provider = locator.ServiceLocator.getInstance().getProvider(PrivacyRecallProvider.class);
        if (provider != null) {
            // The query maps to the provider's showPrivacyRecall, and its boolean is returned
            // unchanged.
            return provider.showPrivacyRecall();
        }
        return false;
    }
}
