package stat.standin;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.common.route.statistic.firebase.FirebaseProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Firebase module (analytics, remote config, FCM; Google's services can't be had
 * here). Events are kept in memory as Firebase Analytics queues them, user properties and received
 * messages are logged; remote config has no fetched values, so every key reads "" as Firebase gives
 * for an unknown key; an FCM bundle is valid when it carries Google's message markers.
 */
public class FirebaseStandIn implements FirebaseProvider {
    private static final String TAG = "FirebaseStandIn";

    private final List<String> events = new ArrayList<>();

    @Override
    public void firebaseInit(Context context) {
        Log.d(TAG, "init");
    }

    @Override
    public void fcmInit() {
        Log.d(TAG, "fcm init");
    }

    @Override
    public synchronized void onEventMap(String event, Map<String, Object> params) {
        events.add(event + " " + (params == null ? "{}" : params.toString()));
    }

    @Override
    public synchronized void onEventBundle(String event, Bundle bundle) {
        Map<String, Object> params = new HashMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                params.put(key, bundle.get(key));
            }
        }
        events.add(event + " " + params);
    }

    @Override
    public void setUserProperty(String key, String value) {
        Log.d(TAG, "user property " + key + "=" + value);
    }

    @Override
    public void receiveMessageFromRemoteMessage(Object remoteMessage) {
        Log.d(TAG, "message " + remoteMessage);
    }

    @Override
    public boolean isValidFCMBundle(Bundle bundle) {
        return bundle != null && (bundle.containsKey("google.message_id") || bundle.containsKey("gcm.n.title"));
    }

    @Override
    public void receiveMessageFromBundle(Bundle bundle) {
        if (isValidFCMBundle(bundle)) {
            Log.d(TAG, "message " + bundle.get("google.message_id"));
        }
    }

    @Override
    public void fireConfigInit() {
        Log.d(TAG, "remote config init, no values fetched");
    }

    @Override
    public String getFireConfigValue(String key) {
        return "";
    }

    @Override
    public void setDMAConsent() {
        Log.d(TAG, "DMA consent set");
    }

    /** The events logged so far, each as "name {params}". */
    public synchronized List<String> getEvents() {
        return new ArrayList<>(events);
    }
}
