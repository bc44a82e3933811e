/*
 * Runs a client-side bid for an Amazon interstitial, then loads and shows the creative that won.
 * preLoadBid starts a DTBAdRequest for the slot, reports the price through notifyBidPrice and
 * keeps the response's bid info. startRequestAd later builds a DTBAdInterstitial and fetches it
 * with that bid info, and startShowAd shows it. The listener turns SDK events into the base
 * adapter's load, show, close and click notifications. ctx must be an Activity, since it is cast
 * to one and SDK view work is posted to its UI thread.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdInterstitial;
import com.amazon.device.ads.DTBAdInterstitialListener;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.SDKUtilities;

import bid.BidRequest;
import config.AdPlatConfig;
import config.InterstitialConfig;
import listener.InterstitialListener;
import utils.LogUtil;

public class AmazonC2SInterAdapter extends InterstitialAdapter {

    public static final int ADPLAT_C2S_ID = 872;
    /**
     * Set only when the interstitial's onAdLoaded fires and cleared at the start of each
     * preLoadBid, so isLoaded reports on the current bid round's creative.
     */
    private boolean isLoad = false;
    private DTBAdInterstitial adView;
    /**
     * Bid info from the last successful bid response; startRequestAd passes it to fetchAd, so a
     * request only has something to load after onSuccess has stored it.
     */
    private String bidInfo;
    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + "------Amazon C2S Inter " + "-" + msg);
    }

    @Override
    public boolean isLoaded() {
        return isLoad;
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adView != null) {
                    adView = null;
                }
            }
        });
    }
    @Override
    public boolean isPreLoadBid() {
        return true;
    }
    @Override
    public BidRequest preLoadBid() {
        isLoad=false;
        log(" preLoadBid");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return null;
        }
        // adIdVals must hold at least two comma-separated values: the first goes to the Amazon SDK
        // init, the second is the interstitial slot id; with fewer than two the bid ends with
        // null.
        String[] split = adPlatConfig.adIdVals.split(",");
        if (split.length < 2) {
            return null;
        }
        String slotId = split[1];
        AmazonSdkManager.getInstance().initSDK(ctx, split[0], null);
        DTBAdRequest adLoader = new DTBAdRequest();
        adLoader.setSizes(new DTBAdSize.DTBInterstitialAdSize(slotId));
        adLoader.loadAd(new DTBAdCallback() {
            @Override
            public void onFailure(@NonNull AdError adError) {
                log(" onFailure");
                // A failed bid is reported as a price of 0.0 rather than as a request failure.
                notifyBidPrice(0.0);
            }

            @Override
            public void onSuccess(@NonNull DTBAdResponse dtbAdResponse) {
                log(" onSuccess");
                double ecpm = AmazonSdkManager.getPrice(SDKUtilities.getPricePoint(dtbAdResponse));
                // The converted price point is divided by 1000 before it is reported, so a value
                // of 2500 becomes a bid of 2.5.
                ecpm = ecpm/1000;
                bidInfo = SDKUtilities.getBidInfo(dtbAdResponse);
                String creativeId = dtbAdResponse.getCrid();
                log(" creativeId:"+creativeId);
                setCreativeId(creativeId);
                notifyBidPrice(ecpm);
            }
        });
        // Returns at once; the price reaches the base adapter later, asynchronously, through
        // notifyBidPrice in one of the callbacks above.
        return new BidRequest();
    }
    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
    }

    @Override
    public boolean startRequestAd() {
        log(" startRequestAd");

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Built on the UI thread with the shared listener below; fetchAd loads the
                // creative described by the stored bid info.
                adView = new DTBAdInterstitial(ctx, listener);
                adView.fetchAd(bidInfo);
            }
        });

        return true;
    }
    /**
     * Maps SDK events to base notifications: onImpressionFired counts as the show and
     * onAdLeftApplication as the click, while onAdOpen and onAdClicked only log.
     */
    private DTBAdInterstitialListener listener = new DTBAdInterstitialListener() {
        @Override
        public void onAdFailed(View view) {
            log(" onAdFailed ");
            notifyRequestAdFail("");
        }

        @Override
        public void onAdLoaded(View view) {
            log(" onAdLoaded ");
            isLoad = true;
            notifyRequestAdSuccess();
        }

        @Override
        public void onImpressionFired(View view) {
            log(" onImpressionFired ");
            notifyShowAd();
        }

        @Override
        public void onAdOpen(View view) {
            log(" onAdOpen ");
        }

        @Override
        public void onAdClosed(View view) {
            log(" onAdClosed ");
            notifyCloseAd();
        }

        @Override
        public void onAdLeftApplication(View view) {
            log(" onAdLeftApplication ");
            notifyClickAd();
        }

        @Override
        public void onAdClicked(View view) {
            log(" onAdClicked ");
        }
    };


    @Override
    public void startShowAd() {
        log(" startShowAd");

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return ;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adView != null){
                    adView.show();

                }
            }
        });

        return ;
    }

    public AmazonC2SInterAdapter(Context ctx, InterstitialConfig adzConfig, AdPlatConfig adPlatConfig, InterstitialListener listener) {
        super(ctx, adzConfig, adPlatConfig, listener);
    }



}
