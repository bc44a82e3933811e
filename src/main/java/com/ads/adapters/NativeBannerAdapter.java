package com.ads.adapters;

import android.content.Context;
import android.view.ViewGroup;

import config.AdInfo2;
import config.AdEventListener;
import listener.BannerStateListener;

/** Base of the native banner adapters shown in the banner container; reports to a BannerStateListener. */
public abstract class NativeBannerAdapter extends AdapterBase {
    private final BannerStateListener listener;

    public NativeBannerAdapter(ViewGroup rootView, Context ctx, AdEventListener adzConfig, AdInfo2 adPlatConfig, BannerStateListener listener) {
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
