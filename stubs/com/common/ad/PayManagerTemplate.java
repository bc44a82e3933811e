package com.common.ad;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the pay module: billing is a store service that can't be had here. When the first
 * game scene is loaded the pay module looks for purchases to restore; without a billing service
 * the user owns nothing, so nothing is restored or granted (unpaid).
 */
public class PayManagerTemplate {
    private static final String TAG = "PayManagerTemplate";
    private static final PayManagerTemplate INSTANCE = new PayManagerTemplate();

    private boolean firstSceneLoaded;

    public static PayManagerTemplate getInstance() {
        return INSTANCE;
    }

    public void initInGameFirstSceneLoadEnd(Activity activity) {
        if (firstSceneLoaded) {
            return;
        }
        firstSceneLoaded = true;
        Log.d(TAG, "first game scene loaded in " + activity.getClass().getSimpleName() + ": no billing service, no purchase to restore");
    }
}
