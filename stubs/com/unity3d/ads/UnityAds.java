/* Stand-in for the Unity Ads SDK (com.unity3d.ads, not the engine): only the members the app calls. */
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import standin.AdInventory;
import standin.AdScreen;

public class UnityAds {
    public enum UnityAdsInitializationError { INVALID_ARGUMENT }

    public enum UnityAdsLoadError { INITIALIZE_FAILED, NO_FILL }

    public enum UnityAdsShowError { NOT_READY }

    /**
     * Only COMPLETED exists here, so every show ends as completed, while the real enum also has
     * SKIPPED.
     */
    public enum UnityAdsShowCompletionState { COMPLETED }

    private static boolean initialized;
    private static final Map<String, AdInventory.Ad> loaded = new HashMap<>();

    /** A game id is a number. */
    public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener listener) {
        // This stub ignores testMode, while real Unity Ads serves test ads when it is true. A game
        // id counts as valid here only if it is all digits.
        boolean valid = gameId != null && gameId.matches("[0-9]+");
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized |= valid;
            if (valid) {
                listener.onInitializationComplete();
            } else {
                listener.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT, "invalid game id " + gameId);
            }
        });
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        if (!initialized) {
            listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INITIALIZE_FAILED, "not initialized");
            return;
        }
        AdInventory.load(placementId, ad -> {
            loaded.put(placementId, ad);
            listener.onUnityAdsAdLoaded(placementId);
        }, error -> listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.NO_FILL, error));
    }

    public static void show(Activity activity, String placementId, IUnityAdsShowListener listener) {
        AdInventory.Ad ad = loaded.remove(placementId);
        if (ad == null) {
            listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "not ready");
            return;
        }
        AdScreen.show(activity, ad, new AdScreen.Events() {
            @Override
            public void onStart() {
                listener.onUnityAdsShowStart(placementId);
            }

            @Override
            public void onClick() {
                listener.onUnityAdsShowClick(placementId);
            }

            @Override
            public void onEnd() {
                listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
            }
        });
    }
}
