package com.ads.adapters;

import android.content.Context;
import android.view.ViewGroup;

import config.AdPlatConfig;
import config.BannerConfig;
import listener.BannerAdapterListener;

/** Base of the banner adapters that run through their own request, bid and show path; reports to a BannerAdapterListener. */
public abstract class BaseBannerAdapter extends AdapterBase {
    public BaseBannerAdapter(ViewGroup rootView, Context ctx, BannerConfig adzConfig, AdPlatConfig adPlatConfig, BannerAdapterListener listener) {
        super(rootView, ctx, adzConfig, adPlatConfig, listener);
    }

    /** The network's name in the reports. */
    public String getAdName() {
        return getClass().getSimpleName();
    }
}
