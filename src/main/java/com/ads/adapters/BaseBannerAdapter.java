package com.ads.adapters;

import android.content.Context;
import android.view.ViewGroup;

import config.AdInfo2;
import config.AdEventListener;
import listener.AdPlatformState;

/** Base of the banner adapters that run through their own request, bid and show path; reports to an AdPlatformState. */
public abstract class BaseBannerAdapter extends AdapterBase {
    private final AdPlatformState listener;

    public BaseBannerAdapter(ViewGroup rootView, Context ctx, AdEventListener adzConfig, AdInfo2 adPlatConfig, AdPlatformState listener) {
        super(rootView, ctx, adzConfig, adPlatConfig);
        this.listener = listener;
    }

    @Override
    protected void deliver(int event, String msg) {
        switch (event) {
            case LOADED: listener.onReceiveAdSuccess(this); break;
            case FAILED: listener.onReceiveAdFailed(this, msg); break;
            case BID_PRICE: listener.onBidPrice(this); break;
            case SHOWN: listener.onShowAd(this); break;
            case CLICKED: listener.onClickAd(this); break;
            default: listener.onCloseAd(this);
        }
    }

    /** The network's name in the reports. */
    public String getAdName() {
        return getClass().getSimpleName();
    }
}
