/*
 * Wraps one FirebaseProvider from ServiceLocator for event logging, remote config, FCM messages,
 * user properties and consent. Most methods go through getProvider, which caches the first
 * non-null lookup in a static field; initFcm, receiveFcmMessage and receiveFcmBundle look the
 * provider up directly each time. When no provider is registered, each method skips its work and
 * getRemoteConfigValue returns an empty string.
 */
package stat.report;

import android.content.Context;
import android.os.Bundle;

import com.common.route.statistic.firebase.FirebaseProvider;
import locator.ServiceLocator;

import java.util.Map;

public class FirebaseHelper {

    /**
     * Null until getProvider finds a provider; while none is registered it stays null and every
     * call repeats the lookup.
     */
    private static FirebaseProvider firebaseProvider;

    public static void initFcm() {
        // The local variable shadows the cached field, so this lookup neither reads nor fills the
        // cache.
        FirebaseProvider firebaseProvider = ServiceLocator.getInstance().getProvider(FirebaseProvider.class);
        if (firebaseProvider != null) {
            firebaseProvider.fcmInit();
        }
    }

    /**
     * The float value is widened to double, the platform number is sent as a string,
     * precision_type carries the revenue precision as a separate parameter, and currency is always
     * USD.
     */
    public static void reportAdRevenue(float value, int platform, String format, String source,int precisionType){
        Bundle bundle = new Bundle();
        bundle.putDouble("value", value);
        bundle.putString("ad_platform", String.valueOf(platform));
        bundle.putString("ad_source", source);
        bundle.putString("ad_format", format);
        //将广告精度参数分流上报
        bundle.putInt("precision_type", precisionType);
        bundle.putString("currency", "USD");
        logEventBundle("ad_revenue", bundle);
    }

    public static void initFirebase(Context context) {
        FirebaseProvider firebaseProvider = getProvider();
        if (firebaseProvider != null) {
            firebaseProvider.firebaseInit(context);
        }
    }

    public static void logEventMap(String event, Map<String, Object> params) {
        FirebaseProvider firebaseProvider = getProvider();
        if (firebaseProvider != null) {
            firebaseProvider.onEventMap(event, params);
        }
    }

    public static void logEvent(String event) {
        logEventBundle(event, new Bundle());
    }

    public static void receiveFcmMessage(Object remoteMessage) {
        FirebaseProvider firebaseProvider = ServiceLocator.getInstance().getProvider(FirebaseProvider.class);
        if (firebaseProvider != null) {
            firebaseProvider.receiveMessageFromRemoteMessage(remoteMessage);
        }
    }

    public static String getRemoteConfigValue(String key) {
        FirebaseProvider firebaseProvider = getProvider();
        if (firebaseProvider != null) {
            return firebaseProvider.getFireConfigValue(key);
        }
        return "";
    }

    public static void initRemoteConfig() {
        FirebaseProvider firebaseProvider = getProvider();
        if (firebaseProvider != null) {
            firebaseProvider.fireConfigInit();
        }
    }

    public static void receiveFcmBundle(Bundle bundle) {
        FirebaseProvider firebaseProvider = ServiceLocator.getInstance().getProvider(FirebaseProvider.class);
        if (firebaseProvider != null) {
            // Bundles that the provider does not accept as FCM bundles are ignored.
            if (firebaseProvider.isValidFCMBundle(bundle)) {
                firebaseProvider.receiveMessageFromBundle(bundle);
            }
        }
    }

    public static void setDmaConsent() {
        FirebaseProvider firebaseProvider = getProvider();
        if (firebaseProvider != null) {
            firebaseProvider.setDMAConsent();
        }
    }

    private static FirebaseProvider getProvider() {
        if (firebaseProvider == null) {
            firebaseProvider = ServiceLocator.getInstance().getProvider(FirebaseProvider.class);
        }
        return firebaseProvider;
    }

    public static void setUserProperty(String key, String value) {
        FirebaseProvider firebaseProvider = getProvider();
        if (firebaseProvider != null) {
            firebaseProvider.setUserProperty(key, value);
        }
    }

    public static void logEventBundle(String event, Bundle bundle) {
        FirebaseProvider firebaseProvider = getProvider();
        if (firebaseProvider != null) {
            firebaseProvider.onEventBundle(event, bundle);
        }
    }
}
