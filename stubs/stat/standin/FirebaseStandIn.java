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
 * here). Events and user properties are kept in memory as Firebase Analytics queues them; remote
 * config has no fetched values, so every key reads "" as Firebase gives for an unknown key; an FCM
 * bundle is valid when it carries Google's message markers, and received messages are kept.
 */
public class FirebaseStandIn implements FirebaseProvider {
    private static final String TAG = "FirebaseStandIn";

    private final List<String> events = new ArrayList<>();
    private final List<String> messages = new ArrayList<>();
    private final Map<String, String> userProperties = new HashMap<>();
    private boolean dmaConsent;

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
    public synchronized void setUserProperty(String key, String value) {
        userProperties.put(key, value);
    }

    @Override
    public synchronized void receiveMessageFromRemoteMessage(Object remoteMessage) {
        if (remoteMessage != null) {
            messages.add(remoteMessage.toString());
        }
    }

    @Override
    public boolean isValidFCMBundle(Bundle bundle) {
        return bundle != null && (bundle.containsKey("google.message_id") || bundle.containsKey("gcm.n.title"));
    }

    @Override
    public synchronized void receiveMessageFromBundle(Bundle bundle) {
        if (isValidFCMBundle(bundle)) {
            messages.add(String.valueOf(bundle.get("google.message_id")));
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
    public synchronized void setDMAConsent() {
        dmaConsent = true;
    }

    /** The events logged so far, each as "name {params}". */
    public synchronized List<String> getEvents() {
        return new ArrayList<>(events);
    }
}
