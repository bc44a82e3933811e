/*
 * Loads and shows a rewarded video through the Vungle SDK's RewardedAd for the host's rewarded
 * slot. startRequestAd reads the app id and placement id from the comma-separated config and
 * starts SDK init. Once init succeeds, loadAd creates and loads the ad. A single shared listener
 * turns SDK events into the base class notify calls, and startShowAd plays the ad on the UI thread
 * only when isLoaded reports it playable.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vungle.ads.AdConfig;
import com.vungle.ads.BaseAd;
import com.vungle.ads.RewardedAd;
import com.vungle.ads.RewardedAdListener;
import com.vungle.ads.VungleError;

import config.AdPlatConfig;
import config.VideoConfig;
import listener.RewardedStateListener;
import utils.LogUtil;

public class VungleRewardedVideoAdapter extends RewardedAdapter {
    public static final int ADPLAT_ID = 111;

    private RewardedAd mRewardedAd;
    /**
     * Saved by startRequestAd because loadAd runs later from the init callback and needs it.
     */
    private String placementId = null;

    public VungleRewardedVideoAdapter(Context context, VideoConfig adzConfig, AdPlatConfig adPlatConfig, RewardedStateListener listener) {
        super(context, adzConfig, adPlatConfig, listener);
    }

    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + "------" + "Vungle Video " + msg);

    }

    /**
     * Created once per adapter and attached to every new RewardedAd in loadAd.
     */
    private RewardedAdListener mRewardedAdListener = new RewardedAdListener() {
        @Override
        public void onAdLoaded(@NonNull BaseAd baseAd) {
            log("onAdLoaded ");
            // An empty creative id is reported when no ad object is passed.
            setCreativeId(baseAd != null ? baseAd.getCreativeId() : "");
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdStart(@NonNull BaseAd baseAd) {

        }

        @Override
        public void onAdImpression(@NonNull BaseAd baseAd) {
            log("onAdImpression ");
            // For the host, the impression is what marks the video as started, not onAdStart.
            notifyVideoStarted();
        }

        @Override
        public void onAdEnd(@NonNull BaseAd baseAd) {
            log("onAdEnd ");
            notifyCloseVideoAd();
        }

        @Override
        public void onAdClicked(@NonNull BaseAd baseAd) {
            log("onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onAdLeftApplication(@NonNull BaseAd baseAd) {

        }

        @Override
        public void onAdRewarded(@NonNull BaseAd baseAd) {
            log("onAdRewarded ");
            // Completion is reported before the reward, and the reward call gets an empty string.
            notifyVideoCompleted();
            notifyVideoRewarded("");
        }

        @Override
        public void onAdFailedToLoad(@NonNull BaseAd baseAd, @NonNull VungleError vungleError) {
            log("onAdFailedToLoad " + vungleError.getErrorMessage());
            notifyRequestAdFail(vungleError.getErrorMessage());
        }

        @Override
        public void onAdFailedToPlay(@NonNull BaseAd baseAd, @NonNull VungleError vungleError) {
            log("onAdFailedToPlay " + vungleError.getErrorMessage());
            // A play failure reports the error and then a close, so the host still gets the end of
            // the video flow.
            notifyShowAdError(vungleError.getCode(), vungleError.getErrorMessage());
            notifyCloseVideoAd();
        }
    };

    @Override
    public boolean startRequestAd() {
        // "app,placement" gives app id "app" and placement "placement"; anything after the second
        // part is ignored.
        String[] adIds = adPlatConfig.adIdVals.split(",");
        if (adIds.length < 2) {
            return false;
        }

        final String appId = adIds[0];
        placementId = adIds[1];

        log("广告开始 appId：" + appId + " placementId:" + placementId);

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId)) {
            log("ID 填写异常");
            return false;
        }

        // ctx must be an Activity, or the cast throws.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }


        // True only means init has started. The load result comes later through the listener, and
        // an init failure is reported as a request failure with the message appended.
        VungleInitializer.getInstance().initSDK(ctx, appId, new SdkInitManager.InitCallback() {
            @Override
            public void onInitSucceed(Object o) {
                loadAd();
            }

            @Override
            public void onInitFail(Object msg) {
                notifyRequestAdFail("onInitFail " + msg);
            }
        });
        return true;
    }

    private void loadAd() {
        // Each load builds a new ad object that replaces the old one, so isLoaded and startShowAd
        // work with the latest.
        mRewardedAd = new RewardedAd(ctx, placementId, new AdConfig());
        mRewardedAd.setAdListener(mRewardedAdListener);
        mRewardedAd.load(null);
    }


    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                    // If the ad cannot play, the call returns with no notification.
                    if(isLoaded()){
                        mRewardedAd.play(ctx);
                    }

            }
        });
    }

    @Override
    public boolean isLoaded() {
        // False before the first load and whenever the SDK says the current ad cannot be played.
        return mRewardedAd != null && mRewardedAd.canPlayAd();
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
    }

    @Override
    public void requestTimeOut() {
        // A timeout is only logged; the pending load is left to finish or fail on its own.
        log("requestTimeOut 请求超时");
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }


}
