/* Stand-in for the Google Mobile Ads SDK (before 24.0): only the members the app calls. */
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;

import standin.AdInventory;
import standin.AdScreen;

/** Loads the ad unit's app-open ad from standin.AdInventory and plays it over the activity. */
public class AppOpenAd {
    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(LoadAdError error) {
        }
    }

    private final AdInventory.Ad ad;
    private FullScreenContentCallback callback;

    private AppOpenAd(AdInventory.Ad ad) {
        this.ad = ad;
    }

    /**
     * Context, request and orientation are ignored; the ad comes from standin.AdInventory by ad
     * unit id.
     */
    public static void load(Context context, String adUnitId, AdRequest request, int orientation, AppOpenAdLoadCallback callback) {
        AdInventory.load(adUnitId, ad -> callback.onAdLoaded(new AppOpenAd(ad)),
                error -> callback.onAdFailedToLoad(new LoadAdError(3, error)));
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo(ad.creativeId());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * A callback must be set first, as each event calls it without a null check; the SDK allows
     * none.
     */
    public void show(Activity activity) {
        AdScreen.show(activity, ad, new AdScreen.Events() {
            @Override
            public void onStart() {
                callback.onAdShowedFullScreenContent();
            }

            @Override
            public void onClick() {
                callback.onAdClicked();
            }

            @Override
            public void onEnd() {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
