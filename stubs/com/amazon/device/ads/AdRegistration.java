/* Stand-in for the Amazon Publisher Services DTB SDK: only the members the app calls. */
package com.amazon.device.ads;

import android.content.Context;

public class AdRegistration {
    private static AdRegistration instance;

    public static AdRegistration getInstance(String appKey, Context context) {
        if (appKey != null && !appKey.isEmpty()) {
            instance = new AdRegistration();
        }
        return instance;
    }

    public static boolean isInitialized() {
        return instance != null;
    }
}
