/* Stand-in for the Amazon Publisher Services DTB SDK: only the members the app calls. */
package com.amazon.device.ads;

import android.app.Activity;
import android.content.Context;

import standin.AdInventory;
import standin.AdScreen;

/** Fetches the ad a bid won (its bid info) and plays it over the activity. */
public class DTBAdInterstitial {
    private final Context context;
    private final DTBAdInterstitialListener listener;
    private AdInventory.Ad ad;

    public DTBAdInterstitial(Context context, DTBAdInterstitialListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void fetchAd(String bidInfo) {
        AdInventory.load(AdInventory.placementOf(bidInfo), loaded -> {
            ad = loaded;
            listener.onAdLoaded(null);
        }, error -> listener.onAdFailed(null));
    }

    public void show() {
        AdInventory.Ad shown = ad;
        if (shown == null) {
            return;
        }
        ad = null;
        AdScreen.show((Activity) context, shown, new AdScreen.Events() {
            @Override
            public void onStart() {
                listener.onAdOpen(null);
                listener.onImpressionFired(null);
            }

            @Override
            public void onClick() {
                listener.onAdClicked(null);
                listener.onAdLeftApplication(null);
            }

            @Override
            public void onEnd() {
                listener.onAdClosed(null);
            }
        });
    }
}
