/*
 * Wraps a Chartboost rewarded ad in the RewardedAdapter lifecycle. startRequestAd parses the
 * configured ids and initializes the SDK through ChartboostSdkManager. Once that succeeds, it
 * creates and caches a Rewarded ad whose callbacks feed the base class notify methods, and
 * startShowAd later shows that ad on the UI thread. Four boolean flags are shared by the request,
 * callback and reset paths. They suppress duplicate load, close and reward notifications, and
 * decide whether a cache error counts as a request failure or as an ended playback.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chartboost.sdk.ads.Rewarded;
import com.chartboost.sdk.callbacks.RewardedCallback;
import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.CacheEvent;
import com.chartboost.sdk.events.ClickError;
import com.chartboost.sdk.events.ClickEvent;
import com.chartboost.sdk.events.DismissEvent;
import com.chartboost.sdk.events.ImpressionEvent;
import com.chartboost.sdk.events.RewardEvent;
import com.chartboost.sdk.events.ShowError;
import com.chartboost.sdk.events.ShowEvent;

import listener.RewardedStateListener;
import config.AdPlatConfig;
import config.VideoConfig;
import utils.LogUtil;

public class ChartboostRewardedAdapter extends RewardedAdapter {
    public ChartboostRewardedAdapter(Context ctx, VideoConfig adzConfig, AdPlatConfig adPlatConfig, RewardedStateListener listener) {
        super(ctx, adzConfig, adPlatConfig, listener);
    }

    public static final int ADPLAT_ID = 709;//chartboost
    private static String TAG = "709------ChartBoost Video ";
    private String pid;
    private boolean isNotifyClose = false;
    private Rewarded rewarded;
    private boolean isStartVideo = false;
    private boolean isRequest = false;
    private boolean isCompleteReward = false;

    private void log(String msg) {
        // The static tag is rebuilt from the configured platform id on every call, so every
        // instance overwrites the same shared field.
        TAG = adPlatConfig.platId + " ------ChartBoost video ";
        LogUtil.LogDByDebug(TAG + msg);
    }

    @Override
    public boolean isLoaded() {
        // The ad object exists only after SDK init succeeded, so before that the adapter always
        // reports not loaded.
        if (rewarded == null) {
            return false;
        }
        log("isLoad: " + rewarded.isCached());
        return rewarded.isCached();
    }

    @Override
    public void onFinishClearCache() {
        // Flags are left untouched once the hosting activity is finishing.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        log(" onFinishClearCache");
        isStartVideo = false;
        isRequest = false;
        isNotifyClose = false;
        isCompleteReward = false;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void requestTimeOut() {
        log(" 请求超时");
        finish();
    }

    @Override
    public boolean startRequestAd() {
        log(" 开始请求广告");
        // adIdVals is read as "appId,appSignature,placementId"; for "a,b,c" pid becomes "c", and
        // fewer than three parts rejects the request.
        String[] pids = adPlatConfig.adIdVals.split(",");
        // Flags are reset before validation so a rejected request carries no state from the
        // previous one.
        isNotifyClose = false;
        isStartVideo = false;
        isRequest = false;
        isCompleteReward = false;
        if (pids.length < 3) {
            return false;
        }
        String appid = pids[0];
        String appsignature = pids[1];
        pid = pids[2];
        log("appid : " + appid);
        // Only whether a signature is present is logged, never its value.
        log("appSignature : " + (TextUtils.isEmpty(appsignature) ? "" : "***"));
        log(" pid : " + pid);
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(appsignature) || TextUtils.isEmpty(pid)) {
            return false;
        }
        // The whole adIdVals string is handed to the SDK manager, not just the app id.
        ChartboostSdkManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, new SdkInitManager.InitCallback() {
            @Override
            public void onInitSucceed(Object t) {
                rewarded = new Rewarded(pid, rewardedCallback, null);
                rewarded.cache();
            }

            @Override
            public void onInitFail(Object object) {
                notifyRequestAdFail("onInitFail " + object);
            }
        });
        return true;
    }

    private RewardedCallback rewardedCallback = new RewardedCallback() {

        @Override
        public void onAdShown(@NonNull ShowEvent show, @Nullable ShowError showError) {
            log("onAdShown :" + show + " " + showError);
            // Show errors are reported with code 0 and the error's text.
            if (showError != null) {

                String msg = showError.toString();
                notifyShowAdError(0, msg);

            } else {
                String creativeId = show.getAdID();
                log("creativeId:" + creativeId);
                setCreativeId(creativeId);
                // This flag gates the reward callback and turns later cache errors into a close
                // instead of a request failure.
                isStartVideo = true;
                notifyVideoStarted();
            }
        }

        @Override
        public void onAdRequestedToShow(@NonNull ShowEvent show) {

        }

        @Override
        public void onAdLoaded(@NonNull CacheEvent cache, @Nullable CacheError cacheError) {
            log("onAdLoaded " + cache + " " + cacheError);
            // Load results arriving after the activity started finishing are dropped.
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            String creativeId = cache.getAdID();
            log("creativeId:" + creativeId);
            setCreativeId(creativeId);
            if (cacheError == null) {
                // isRequest keeps notifyRequestAdSuccess to at most once per request; it is
                // cleared by startRequestAd and onFinishClearCache.
                if (isRequest) {
                    log("请求成功 重复回调..");
                    return;
                }
                isRequest = true;
                log("请求成功");
                notifyRequestAdSuccess();

            } else {
                log("请求失败 load error:" + cacheError);


                // A cache error after playback started is treated as the ad ending, so the caller
                // gets a close rather than a late request failure.
                if (isStartVideo) {
                    notifyCloseVideoAd();
                    log("播放失败 ... 播放时无网络....");

                } else {
                    notifyRequestAdFail("error:" + cacheError);
                }
            }

        }

        @Override
        public void onImpressionRecorded(@NonNull ImpressionEvent impressionEvent) {
            log(" onImpressionRecorded");
        }

        @Override
        public void onAdDismiss(@NonNull DismissEvent dismiss) {
            // Repeated dismiss callbacks produce a single close notification.
            if (isNotifyClose)
                return;
            log(" 关闭广告");
            isNotifyClose = true;

            notifyCloseVideoAd();
        }

        @Override
        public void onAdClicked(@NonNull ClickEvent event, @Nullable ClickError click) {
            log(" 点击广告");
            notifyClickAd();
        }

        @Override
        public void onRewardEarned(@NonNull RewardEvent reward) {
            // A reward counts only after a successful onAdShown, and only once per request;
            // completion is notified before the reward.
            if (!isStartVideo) {
                log(" 未开始播放, 不触发奖励！");
                return;
            }

            if (isCompleteReward)
                return;
            isCompleteReward = true;
            log(" 播放完成");

            notifyVideoCompleted();
            notifyVideoRewarded("");

        }
    };

    @Override
    public void startShowAd() {
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        log(" startShowAd");
        ((Activity) ctx).runOnUiThread(() -> {
            if (rewarded != null) {
                rewarded.show();
            }
        });
    }
}
