package com.ads.adapters;

import android.content.Context;
import android.view.ViewGroup;

import config.AdInfo2;
import config.AdSlotConfig;
import listener.AdStateListener;

/** Base of the splash (app-open) adapters; reports to an AdStateListener. */
public abstract class SplashAdapter extends AdapterBase {
    public SplashAdapter(ViewGroup rootView, Context ctx, AdSlotConfig adzConfig, AdInfo2 adPlatConfig, AdStateListener listener) {
        super(rootView, ctx, adzConfig, adPlatConfig, listener);
    }
}
