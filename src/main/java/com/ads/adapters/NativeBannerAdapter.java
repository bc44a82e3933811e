package com.ads.adapters;

import android.content.Context;
import android.view.ViewGroup;

import config.AdPlatConfig;
import config.BannerConfig;
import listener.NativeBannerAdapterListener;

/** Base of the native banner adapters shown in the banner container; reports to a NativeBannerAdapterListener. */
public abstract class NativeBannerAdapter extends AdapterBase {
    public NativeBannerAdapter(ViewGroup rootView, Context ctx, BannerConfig adzConfig, AdPlatConfig adPlatConfig, NativeBannerAdapterListener listener) {
        super(rootView, ctx, adzConfig, adPlatConfig, listener);
    }
}
