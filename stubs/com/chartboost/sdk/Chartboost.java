/* Stand-in for the Chartboost SDK 9: only the members the app calls. */
package com.chartboost.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.events.StartError;

public class Chartboost {
    public interface StartCallback {
        void onStartCompleted(StartError error);
    }

    static Context context;

    /** App id and signature must both be given. */
    public static void startWithAppId(Context ctx, String appId, String appSignature, StartCallback callback) {
        boolean valid = appId != null && !appId.isEmpty() && appSignature != null && !appSignature.isEmpty();
        if (valid) {
            context = ctx;
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onStartCompleted(valid ? null : new StartError("invalid credentials")));
    }

    public static Context getContext() {
        return context;
    }
}
