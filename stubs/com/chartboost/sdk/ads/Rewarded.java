/* Stand-in for the Chartboost SDK 9: only the members the app calls. */
package com.chartboost.sdk.ads;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.Mediation;
import com.chartboost.sdk.callbacks.RewardedCallback;
import com.chartboost.sdk.events.*;

import standin.AdInventory;
import standin.AdScreen;

public class Rewarded {
    private final String location;
    private final RewardedCallback callback;
    private AdInventory.Ad ad;

    public Rewarded(String location, RewardedCallback callback, Mediation mediation) {
        this.location = location;
        this.callback = callback;
    }

    public void cache() {
        if (Chartboost.getContext() == null) {
            callback.onAdLoaded(new CacheEvent(null), new CacheError("sdk not started"));
            return;
        }
        AdInventory.load(location, loaded -> {
            ad = loaded;
            callback.onAdLoaded(new CacheEvent(loaded.creativeId()), null);
        }, error -> callback.onAdLoaded(new CacheEvent(null), new CacheError(error)));
    }

    public boolean isCached() {
        return ad != null;
    }

    public void show() {
        AdInventory.Ad shown = ad;
        String id = shown == null ? null : shown.creativeId();
        callback.onAdRequestedToShow(new ShowEvent(id));
        if (shown == null || !(Chartboost.getContext() instanceof Activity)) {
            callback.onAdShown(new ShowEvent(id), new ShowError("no cached ad"));
            return;
        }
        ad = null;
        callback.onAdShown(new ShowEvent(id), null);
        callback.onImpressionRecorded(new ImpressionEvent(id));
        AdScreen.show((Activity) Chartboost.getContext(), shown, new AdScreen.Events() {
            @Override
            public void onClick() {
                callback.onAdClicked(new ClickEvent(id), null);
            }

            @Override
            public void onEnd() {
                callback.onRewardEarned(new RewardEvent(id));
                callback.onAdDismiss(new DismissEvent(id));
            }
        });
    }
}
