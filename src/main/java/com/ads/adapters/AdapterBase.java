package com.ads.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

import bid.BidClient;
import bid.BidRequest;
import bid.BidResult;
import config.AdPlatConfig;
import config.AdzConfig;
import listener.AdapterListener;
import manager.AdapterManager;
import utils.LogUtil;

/**
 * Root of the ad adapters. An adapter loads and shows one network's ad for one platform entry of
 * a zone, and reports through the notify* calls, which its base hands on to the listener it was
 * built with. handle() runs a request under its time limit; requestBid() runs an S2S bid.
 */
public abstract class AdapterBase {
    protected static final int LOADED = 0, FAILED = 1, BID_PRICE = 2, SHOWN = 3, CLICKED = 4, CLOSED = 5;
    /** Key of receiveBidResult's extra map: the platform id of the best other price. */
    public static final String LOSE_PLAT = "losePlat";

    public Context ctx;
    public AdzConfig adzConfig;
    public AdPlatConfig adPlatConfig;
    /** The container the ad's view goes in, for the adapters that have one. */
    public ViewGroup rootView;
    /** Set when the running request passed its time limit; its later results are dropped. */
    public boolean isTimeOut;

    private final AdapterListener<AdapterBase> listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable requestTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            isTimeOut = true;
            report("requestTimeOut");
            requestTimeOut();
            deliver(FAILED, "time out");
        }
    };
    private boolean loaded;
    /** The loaded ad was shown: it is spent until the next request. */
    private boolean shown;
    /** The ad's close was told; a second one (say from its clean-up) is dropped. */
    private boolean closed;
    private String creativeId;
    private double adPrice;
    private double losePrice;
    private int losePlat;

    /** listener: the one of the adapter's kind, which takes this adapter's own type. */
    @SuppressWarnings("unchecked")
    protected AdapterBase(ViewGroup rootView, Context ctx, AdzConfig adzConfig, AdPlatConfig adPlatConfig,
            AdapterListener<? extends AdapterBase> listener) {
        this.rootView = rootView;
        this.ctx = ctx;
        this.adzConfig = adzConfig;
        this.adPlatConfig = adPlatConfig;
        this.listener = (AdapterListener<AdapterBase>) listener;
    }

    /** Hands an event on to the listener of the adapter's kind. */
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

    public abstract boolean startRequestAd();

    public abstract void startShowAd();

    /** Loaded by the last request and not yet finished; adapters with their own state override it. */
    public boolean isLoaded() {
        return loaded;
    }

    public void requestTimeOut() {
    }

    public void onFinishClearCache() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    /** A client-side bidder whose preLoadBid() brings the price through notifyBidPrice. */
    public boolean isPreLoadBid() {
        return false;
    }

    public BidRequest preLoadBid() {
        return null;
    }

    public void onBidResult(BidResult result) {
    }

    /** Still loading in the background from an earlier request that passed its time limit. */
    public boolean isRequestingC2SInstanceAds() {
        return false;
    }

    /** Told when a client-side bid passed the bidding round's time limit. */
    public void requestC2STimeOut() {
    }

    /** The bidding round's outcome; a winner gets the best other price and its platform. */
    public void receiveBidResult(boolean isWinner, double price, String reason, Map<String, Object> extra) {
        if (isWinner) {
            losePrice = price;
            Object plat = extra == null ? null : extra.get(LOSE_PLAT);
            losePlat = plat instanceof Integer ? (Integer) plat : 0;
        }
        report(isWinner ? "bidWin" : "bidLoss");
    }

    /** Entry served as a bidder (its ADPLAT_C2S_ID or ADPLAT_S2S_ID), not in the waterfall. */
    public boolean isBidding() {
        return AdapterManager.platIdOf(getClass(), AdapterManager.C2S) == adPlatConfig.platId || isS2S();
    }

    public boolean isS2S() {
        return AdapterManager.platIdOf(getClass(), AdapterManager.S2S) == adPlatConfig.platId;
    }

    /**
     * Starts a request with its time limit. False when the request could not start. Past the time
     * limit the adapter gets requestTimeOut() and its listener a failure.
     */
    public boolean handle(int outTime) {
        handler.removeCallbacks(requestTimeOutRunnable);
        isTimeOut = false;
        loaded = false;
        closed = false;
        shown = false;
        report("request");
        if (!startRequestAd()) {
            return false;
        }
        if (outTime > 0 && !loaded) {
            handler.postDelayed(requestTimeOutRunnable, outTime);
        }
        return true;
    }

    /** Sends the adapter's S2S bid request; the result comes back through onBidResult(). */
    public boolean requestBid() {
        BidRequest request = preLoadBid();
        if (request == null) {
            return false;
        }
        BidClient.request(ctx, request, result -> {
            if (result == null) {
                deliver(FAILED, "no bid");
            } else {
                onBidResult(result);
            }
        });
        return true;
    }

    /** Ends the adapter's ad: stops its request and clears what it holds. */
    public void finish() {
        handler.removeCallbacks(requestTimeOutRunnable);
        loaded = false;
        onFinishClearCache();
    }

    /** Loaded and not yet shown. */
    public boolean isReady() {
        return isLoaded() && !shown;
    }

    public int getAdPlatId() {
        return adPlatConfig.platId;
    }

    public int getShowOutTime() {
        return adzConfig.showOutTime;
    }

    public double getAdPrice() {
        return adPrice;
    }

    public double getLosePrice() {
        return losePrice;
    }

    public int getLosePlat() {
        return losePlat;
    }

    public void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }

    /** Puts the ad's view alone in the container. */
    public void addAdView(View view, ViewGroup.LayoutParams params) {
        if (rootView == null) {
            return;
        }
        rootView.removeAllViews();
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        rootView.addView(view, params);
    }

    public void notifyRequestAdSuccess() {
        if (isTimeOut) {
            return;
        }
        handler.removeCallbacks(requestTimeOutRunnable);
        loaded = true;
        report("requestSuccess");
        deliver(LOADED, null);
    }

    public void notifyRequestAdSuccess(double price) {
        adPrice = price;
        notifyRequestAdSuccess();
    }

    public void notifyRequestAdFail(String error) {
        if (isTimeOut) {
            return;
        }
        handler.removeCallbacks(requestTimeOutRunnable);
        report("requestError " + error);
        deliver(FAILED, error);
    }

    public void notifyBidPrice(double price) {
        adPrice = price;
        report("bidPrice " + price);
        deliver(BID_PRICE, null);
    }

    public void notifyShowAd() {
        closed = false;
        shown = true;
        report("show");
        deliver(SHOWN, null);
    }

    public void notifyShowAdError(int code, String error) {
        report("showError " + code + " " + error);
    }

    public void notifyClickAd() {
        report("click");
        deliver(CLICKED, null);
    }

    public void notifyCloseAd() {
        loaded = false;
        if (!closed) {
            closed = true;
            deliver(CLOSED, null);
        }
    }

    /** The show did not start in time: the ad is given up and closed. */
    public void notifyShowTimeOut() {
        report("showTimeOut");
        notifyCloseAd();
    }

    /** Calls the bid result's win or loss notice. */
    public void notifyDisplayWinner(boolean isWinner, String nurl, String lurl, double price, String reason) {
        BidClient.notice(ctx, isWinner ? nurl : lurl, price, reason);
    }

    protected void report(String event) {
        LogUtil.LogDByDebug("ad " + event + " platId " + adPlatConfig.platId + " adzCode " + adzConfig.adzCode
                + (creativeId == null ? "" : " creativeId " + creativeId));
    }
}
