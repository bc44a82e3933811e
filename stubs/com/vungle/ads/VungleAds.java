/* Stand-in for the Vungle (Liftoff Monetize) SDK 7: only the members the app calls. */
package com.vungle.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class VungleAds {
    private static boolean initialized;
    private static final String TOKEN = UUID.randomUUID().toString();

    /** An app id is 24 hex digits. */
    public static void init(Context context, String appId, InitializationListener listener) {
        boolean valid = appId != null && appId.matches("[0-9a-fA-F]{24}");
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized |= valid;
            if (valid) {
                listener.onSuccess();
            } else {
                listener.onError(new VungleError(2, "invalid app id " + appId));
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static String getBiddingToken(Context context) {
        return initialized ? TOKEN : null;
    }
}
