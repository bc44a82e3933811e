/*
 * Sends the base adapter's events to a RewardedStateListener instead of the generic listener, by
 * overriding deliver.
 */
package com.ads.adapters;

import android.content.Context;

import config.AdPlatConfig;
import config.VideoConfig;
import listener.RewardedStateListener;

/** Base of the rewarded video adapters; reports to a RewardedStateListener. */
public abstract class RewardedAdapter extends AdapterBase {
    private final RewardedStateListener listener;

    public RewardedAdapter(Context ctx, VideoConfig adzConfig, AdPlatConfig adPlatConfig, RewardedStateListener listener) {
        // The base gets a null listener, so every event must pass through the override below,
        // never the base deliver.
        super(null, ctx, adzConfig, adPlatConfig, null);
        this.listener = listener;
    }

    @Override
    protected void deliver(int event, String msg) {
        switch (event) {
            case LOADED: listener.onVideoAdLoaded(this); break;
            case FAILED: listener.onVideoAdFailedToLoad(this, msg); break;
            case BID_PRICE: listener.onBidPrice(this); break;
            case SHOWN: listener.onVideoStarted(this); break;
            case CLICKED: listener.onVideoAdClicked(this); break;
            // Any event besides the five named ones, CLOSED included, ends here as
            // onVideoAdClosed.
            default: listener.onVideoAdClosed(this);
        }
    }

    public void notifyVideoStarted() {
        notifyShowAd();
    }

    public void notifyVideoCompleted() {
        // Completion and reward go straight to the listener, not through deliver, so they leave
        // the loaded and shown flags as they were.
        report("videoComplete");
        listener.onVideoCompleted(this);
    }

    public void notifyVideoRewarded(String rewardName) {
        listener.onVideoRewarded(this, rewardName);
    }

    public void notifyCloseVideoAd() {
        notifyCloseAd();
    }
}
