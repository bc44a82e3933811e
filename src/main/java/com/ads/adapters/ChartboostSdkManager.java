/*
 * Starts Chartboost once through SdkInitManager, splitting the entry's comma-separated ids into
 * app id and signature.
 */
package com.ads.adapters;

import android.content.Context;

import com.chartboost.sdk.Chartboost;

/** Starts Chartboost with the "appId,appSignature,location" ids of the platform entry. */
public class ChartboostSdkManager extends SdkInitManager {
    private static final ChartboostSdkManager instance = new ChartboostSdkManager();

    public static ChartboostSdkManager getInstance() {
        return instance;
    }

    @Override
    protected void startSdk(Context ctx, String ids) {
        String[] parts = ids.split(",");
        // Fewer than two parts fails every waiting callback at once without calling Chartboost; a
        // third part is not read here.
        if (parts.length < 2) {
            initFail("ids");
            return;
        }
        Chartboost.startWithAppId(ctx, parts[0], parts[1], error -> {
            // A null error means success; otherwise its text becomes the failure message.
            if (error == null) {
                initSucceed();
            } else {
                initFail(error.toString());
            }
        });
    }
}
