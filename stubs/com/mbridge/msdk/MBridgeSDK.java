/* Stand-in for the Mintegral (MBridge) SDK: only the members the app calls. */
package com.mbridge.msdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.HashMap;
import java.util.Map;

public class MBridgeSDK {
    private static boolean initialized;

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    /** App id and key must both be given. */
    public void init(Map<String, String> config, Context context, SDKInitStatusListener listener) {
        String appId = config.get("appId"), appKey = config.get("appKey");
        // This stub judges success only by the id and key being non-empty and checks nothing with
        // a server, unlike the real SDK's setup.
        boolean valid = appId != null && !appId.isEmpty() && appKey != null && !appKey.isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized |= valid;
            if (valid) {
                listener.onInitSuccess();
            } else {
                listener.onInitFail("invalid app id or key");
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
