package com.ads.adapters;

import android.content.Context;

import config.AdPlatConfig;
import config.InterstitialConfig;
import listener.InterstitialListener;

/**
 * Abstract interstitial base. It adds nothing to InterstitialAdapter and only passes the constructor
 * arguments through.
 */
public abstract class AbstractAdapter extends InterstitialAdapter {
    public AbstractAdapter(Context ctx, InterstitialConfig adzConfig, AdPlatConfig adPlatConfig, InterstitialListener listener) {
        super(ctx, adzConfig, adPlatConfig, listener);
    }



}
