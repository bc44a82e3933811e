/*
 * Starts Unity Ads once through SdkInitManager with the game id, and passes its outcome on to the
 * waiting callbacks.
 */
package com.ads.adapters;

import android.content.Context;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

/** Starts Unity Ads with the game id. */
public class UnitySdkManager extends SdkInitManager {
    private static final UnitySdkManager instance = new UnitySdkManager();

    public static UnitySdkManager getInstance() {
        return instance;
    }

    @Override
    protected void startSdk(Context ctx, String gameId) {
        // The false argument keeps test mode off.
        UnityAds.initialize(ctx, gameId, false, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
                initSucceed();
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                // Only the message goes on to the callbacks; the error kind is dropped.
                initFail(message);
            }
        });
    }
}
