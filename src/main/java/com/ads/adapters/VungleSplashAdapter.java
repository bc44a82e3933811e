/*
 * Loads a Vungle interstitial for a splash slot and plays it right after it loads. startRequestAd
 * needs an unfinished Activity context and "appId,placementId" in the config, with both ids
 * non-empty. loadAd creates the InterstitialAd and loads it without bid markup. On load, the
 * listener records the creative id, reports success and calls startShowAd, which posts
 * showSplashAd to the UI thread; showSplashAd plays only if isLoaded holds. Impression, end, click
 * and failure events go to the base notifiers, and requestTimeOut finishes the adapter.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.vungle.ads.AdConfig;
import com.vungle.ads.BaseAd;
import com.vungle.ads.InterstitialAd;
import com.vungle.ads.InterstitialAdListener;
import com.vungle.ads.VungleError;

import config.AdPlatConfig;
import config.SplashConfig;
import listener.SplashAdapterListener;
import utils.LogUtil;

public class VungleSplashAdapter extends SplashAdapter {

    private static final String TAG = "------Vungle Splash ";

    private InterstitialAd mInterstitialAd;

    private String mPid;//placementId广告ID

    public static final int ADPLAT_ID = 111;//vungle ID

    public VungleSplashAdapter(ViewGroup container,Context context, SplashConfig adzConfig,AdPlatConfig adPlatConfig, SplashAdapterListener listener) {
        super(container,context,adzConfig,adPlatConfig,listener);

    }


    @Override
    public boolean startRequestAd() {

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        String[] ids = adPlatConfig.adIdVals.split(",");
        // For example, "app1" alone gives one id and fails here.
        if (ids.length < 2) {
            return false;
        }
        String appId = ids[0];
        mPid = ids[1];
        log("广告开始 appId："+appId +" placementId:"+mPid);
        // Empty ids, for example from "app1,", are rejected before loading.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(mPid)) {
            log("ID 填写异常");
            return false;
        }
        loadAd();
        return true;
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut 超时");
        // Unlike a plain failure, a timeout ends the splash adapter.
        finish();
    }

    @Override
    public void startShowAd() {
        // Playing is posted to the UI thread only when a context exists.
        if (ctx != null) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showSplashAd();
                }
            });
        }
    }

    private void showSplashAd() {
        // The playable check runs on the UI thread, right before play.
        if (isLoaded()) {
            log("showSplashAd ");
            mInterstitialAd.play(ctx);
        }
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
    }

    private void loadAd() {
        // A new InterstitialAd for the stored placement replaces any earlier one on each load.
        mInterstitialAd = new InterstitialAd(ctx,mPid,new AdConfig());
        mInterstitialAd.setAdListener(mInterstitialAdListener);
        // Passing null loads the ad without bid markup.
        mInterstitialAd.load(null);
    }

    @Override
    public boolean isLoaded() {
        return mInterstitialAd != null && mInterstitialAd.canPlayAd();
    }

    private InterstitialAdListener mInterstitialAdListener = new InterstitialAdListener() {
        @Override
        public void onAdLoaded(@NonNull BaseAd baseInterstitial) {
            log("onAdLoad ");
            setCreativeId(baseInterstitial != null ? baseInterstitial.getCreativeId(): "");
            notifyRequestAdSuccess();
            // A splash ad is shown immediately after it loads, with no separate show call.
            startShowAd();
        }

        @Override
        public void onAdStart(@NonNull BaseAd baseInterstitial) {}

        @Override
        public void onAdImpression(@NonNull BaseAd baseInterstitial) {
            log("onAdImpression ");
            notifyShowAd();
        }

        @Override
        public void onAdEnd(@NonNull BaseAd baseInterstitial) {
            log("onAdEnd ");
            notifyCloseAd();
        }

        @Override
        public void onAdFailedToLoad(@NonNull BaseAd baseInterstitial, @NonNull VungleError vungleError) {
            log("onAdFailedToLoad " + vungleError.getErrorMessage());
            notifyRequestAdFail(vungleError.getErrorMessage());

        }

        @Override
        public void onAdFailedToPlay(@NonNull BaseAd baseInterstitial, @NonNull VungleError vungleError) {
            log("onAdFailedToPlay "+ vungleError.getErrorMessage());
            notifyShowAdError(vungleError.getCode(),vungleError.getErrorMessage());
            // A play failure is reported as a show error and then as a close, the same as the end
            // of the ad.
            notifyCloseAd();
        }

        @Override
        public void onAdLeftApplication(@NonNull BaseAd baseInterstitial) {}

        @Override
        public void onAdClicked(@NonNull BaseAd baseInterstitial) {
            log("onAdClick ");
            notifyClickAd();
        }
    };


    private void log( String msg) {
        // Every line is prefixed with the config's platId, followed by the Vungle Splash tag.
        LogUtil.LogDByDebug( adPlatConfig.platId + TAG+ msg);
    }
}
