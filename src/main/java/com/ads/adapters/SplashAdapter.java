package com.ads.adapters;

import android.content.Context;
import android.view.ViewGroup;

import config.AdInfo2;
import config.AdSlotConfig;
import listener.AdStateListener;

/** Base of the splash (app-open) adapters; reports to an AdStateListener. */
public abstract class SplashAdapter extends AdapterBase {
    private final AdStateListener listener;

    public SplashAdapter(ViewGroup rootView, Context ctx, AdSlotConfig adzConfig, AdInfo2 adPlatConfig, AdStateListener listener) {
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
}
