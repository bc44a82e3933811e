/* Stand-in for the Vungle (Liftoff Monetize) SDK 7: only the members the app calls. */
package com.vungle.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import standin.AdInventory;
import standin.AdScreen;

public abstract class BaseAd {
    final String placementId;
    BaseAdListener listener;
    private AdInventory.Ad ad;
    private boolean played;

    BaseAd(Context context, String placementId, AdConfig config) {
        this.placementId = placementId;
    }

    public String getCreativeId() {
        return ad == null ? null : ad.creativeId();
    }

    public boolean canPlayAd() {
        return ad != null && !played;
    }

    /** Loads the placement's ad, or the one a bid won when adMarkup is given. */
    public void load(String adMarkup) {
        if (!VungleAds.isInitialized()) {
            new Handler(Looper.getMainLooper()).post(() ->
                    listener.onAdFailedToLoad(this, new VungleError(6, "sdk not initialized")));
            return;
        }
        String placement = adMarkup == null ? placementId : AdInventory.placementOf(adMarkup);
        if (adMarkup != null && !placementId.equals(placement)) {
            placement = null;
        }
        AdInventory.load(placement, loaded -> {
            ad = loaded;
            played = false;
            listener.onAdLoaded(this);
        }, error -> listener.onAdFailedToLoad(this, new VungleError(210, error)));
    }

    public void play(Context context) {
        if (!canPlayAd()) {
            listener.onAdFailedToPlay(this, new VungleError(304, "ad not loaded"));
            return;
        }
        played = true;
        listener.onAdStart(this);
        listener.onAdImpression(this);
        AdScreen.show((Activity) context, ad, new AdScreen.Events() {
            @Override
            public void onClick() {
                listener.onAdClicked(BaseAd.this);
                listener.onAdLeftApplication(BaseAd.this);
            }

            @Override
            public void onEnd() {
                onPlayEnd();
                listener.onAdEnd(BaseAd.this);
            }
        });
    }

    void onPlayEnd() {
    }
}
