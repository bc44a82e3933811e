/* Stand-in for the InMobi SDK 10: only the members the app calls. */
package com.inmobi.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class InMobiSdk {
    private static boolean initialized;

    /** An account id is 32 hex digits. */
    public static void init(Context context, String accountId, JSONObject consent, SdkInitializationListener listener) {
        boolean valid = accountId != null && accountId.matches("[0-9a-fA-F]{32}");
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized |= valid;
            listener.onInitializationComplete(valid ? null : new Error("invalid account id " + accountId));
        });
    }

    public static boolean isSDKInitialized() {
        return initialized;
    }
}
