package app.route;

import android.content.Context;

import app.perf.SdkLogger;
import locator.ServiceLocator;

import com.common.route.privacy.PrivacyBaseProvider;

/** Reads, at start-up, whether the privacy module lets the SDK collect user info. */
public class PrivacyState {

    public static void init(Context context) {
        PrivacyBaseProvider provider = ServiceLocator.getInstance().getProvider(PrivacyBaseProvider.class);
        boolean allowed = provider == null || provider.allowCollectUserInfo();
        SdkLogger.debugLog("COM-PrivacyState", "allow collect user info: " + allowed);
    }
}
