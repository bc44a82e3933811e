/*
 * Initializes the OneSignal SDK only when a FirebaseProvider is registered and the online config
 * value disable_fcm does not parse to 1.
 */
package app.route;

import app.perf.AdHelper;

import com.common.route.onesignal.OneSignalProvider;
import com.common.route.statistic.firebase.FirebaseProvider;

/**
 * 推送通知初始化类。
 */
public class PushInitializer {

    public static void initPush() {
        // Only a value that parses to 1 sets the flag. For example, "1" skips push setup, while
        // "0" or "2" do not.
        boolean disableFcm = AdHelper.parseInt(com.common.common.ErrorReporter.getOnlineConfigParams("disable_fcm"), 0) == 1;
        FirebaseProvider firebaseProvider = locator.ServiceLocator.getInstance().getProvider(FirebaseProvider.class);
        if (firebaseProvider == null || disableFcm) {
            return;
        }

        OneSignalProvider oneSignalProvider = locator.ServiceLocator.getInstance().getProvider(OneSignalProvider.class);
        if (oneSignalProvider != null) {
            oneSignalProvider.initSDK();
        }
    }
}
