package com.ads.adapters;

import android.content.Context;
import android.view.ViewGroup;

import config.AdPlatConfig;
import config.SplashConfig;
import listener.SplashAdapterListener;

/** Base of the splash (app-open) adapters; reports to a SplashAdapterListener. */
public abstract class SplashAdapter extends AdapterBase {
    public SplashAdapter(ViewGroup rootView, Context ctx, SplashConfig adzConfig, AdPlatConfig adPlatConfig, SplashAdapterListener listener) {
        super(rootView, ctx, adzConfig, adPlatConfig, listener);
    }
}
