package com.ads.adapters;

import android.content.Context;
import android.view.ViewGroup;

import config.AdPlatConfig;
import config.AdSlotConfig;
import listener.AdStateListener;

/** Base of the splash (app-open) adapters; reports to an AdStateListener. */
public abstract class SplashAdapter extends AdapterBase {
    public SplashAdapter(ViewGroup rootView, Context ctx, AdSlotConfig adzConfig, AdPlatConfig adPlatConfig, AdStateListener listener) {
        super(rootView, ctx, adzConfig, adPlatConfig, listener);
    }
}
