/*
 * Plays a Unity Ads placement through the rewarded adapter flow. startRequestAd initializes the
 * Unity SDK with the app id and, once init succeeds, loads the placement; the load listener sets
 * adLoaded and notifies success once per load. startShowAd posts UnityAds.show to the UI thread,
 * and the show listener reports start, click, reward and close back to the base adapter. The
 * adLoaded flag is shared by the load listener, the show path, the timeout and cache clearing.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.perf.PrefStore;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import config.AdPlatConfig;
import config.VideoConfig;
import listener.RewardedStateListener;
import utils.LogUtil;

public class UnityInterToVideoAdapter extends RewardedAdapter {
    public static final String TAG = "------Unity Inters To Video ";
    public static final int ADPLAT_ID = 244;
    private boolean adLoaded = false;

    /**
     * Returns 60000 ms when the stored UNITY_IS_SHOW_FLAG is false or absent, otherwise the base
     * timeout.
     */
    @Override
    public int getShowOutTime() {
        boolean isUnityShow = PrefStore.getInstance().getBoolean("UNITY_IS_SHOW_FLAG",false);
        // Use a fixed 60s show timeout while the Unity show flag is not set
        if(!isUnityShow){
            log("getShowOutTime unity set 60 s");
            return 60000;
        }

        return super.getShowOutTime();
    }

    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }

    public UnityInterToVideoAdapter(Context context, VideoConfig adzConfig, AdPlatConfig adPlatConfig, RewardedStateListener listener) {
        super(context, adzConfig, adPlatConfig, listener);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public boolean isLoaded() {
        log("isLoaded " + adLoaded);
        return adLoaded;
    }



    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // adLoaded is left as it is when ctx is missing or its activity is finishing.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        adLoaded = false;
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut 请求超时");
        adLoaded = false;
        finish();
    }
    private String placementId = null;
    @Override
    public boolean startRequestAd() {

        // adIdVals needs at least two comma-separated values, the Unity app id and then the
        // placement id; an empty placement id rejects the request.
        String[] split = adPlatConfig.adIdVals.split(",");
        if (split.length < 2) {
            return false;
        }
        String appId = split[0];
        placementId = split[1];
        log("广告开始 pid : " + placementId);
        if (TextUtils.isEmpty(placementId)) {
            return false;
        }
        // Returns true once init is requested; the load itself starts only in onInitSucceed, and
        // an init failure is reported as a request failure.
        UnitySdkManager.getInstance().initSDK(ctx, appId, new SdkInitManager.InitCallback() {
            @Override
            public void onInitSucceed(Object value) {
                log("广告正在请求 placementId:" + placementId);
                // Reset before each load so the load listener's guard lets exactly one success
                // through per load.
                adLoaded = false;
                UnityAds.load(placementId, unityAdsLoadListener);
            }

            @Override
            public void onInitFail(Object msg) {
                notifyRequestAdFail("onInitFail " + msg);
            }
        });


        return true;
    }

    /**
     * Set only when a show actually starts, so a show that fails before starting never grants the
     * reward; volatile so its value is seen across threads.
     */
    private volatile boolean canReportVideoComplete = false;

    @Override
    public void startShowAd() {
        log("startShowAd 展示广告");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                log("startShowAd:" + placementId);
                canReportVideoComplete = false;
                UnityAds.show(((Activity) ctx), placementId, unityAdsShowListener);
            }
        });
        // Cleared straight after posting the show, before the show runs, so isLoaded turns false
        // as soon as a show is requested.
        adLoaded = false;

    }

    private IUnityAdsLoadListener unityAdsLoadListener = new IUnityAdsLoadListener() {
        @Override
        public void onUnityAdsFailedToLoad(String s, UnityAds.UnityAdsLoadError unityAdsLoadError, String s1) {
            log("onUnityAdsFailedToLoad 广告 error :"+ unityAdsLoadError.name());
            notifyRequestAdFail(s1);
        }

        @Override
        public void onUnityAdsAdLoaded(String s) {
            log("onUnityAdsAdLoaded s " + s);
            // Guards against a repeated loaded callback sending a second success for the same
            // load.
            if (!adLoaded) {
                adLoaded = true;
                notifyRequestAdSuccess();
            }
        }
    };

    private IUnityAdsShowListener unityAdsShowListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String s1) {

            log("onUnityAdsShowFailure error: " + s1);
            canReportVideoComplete = false;
            notifyShowAdError(0, s1);
            notifyCloseVideoAd();
        }

        @Override
        public void onUnityAdsShowStart(String s) {

            log("onUnityAdsShowStart:" + s);
            canReportVideoComplete = true;
            notifyVideoStarted();
        }

        @Override
        public void onUnityAdsShowComplete(String s, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {

            log("onUnityAdsShowComplete 广告关闭:" + s);
            // Completion and reward are reported only if onUnityAdsShowStart fired, whatever the
            // completion state; the close is sent in both cases.
            if (canReportVideoComplete) {
                notifyVideoCompleted();
                notifyVideoRewarded("");
            }
            notifyCloseVideoAd();
        }

        @Override
        public void onUnityAdsShowClick(String s) {

            log("onUnityAdsShowClick:" + s);
            notifyClickAd();
        }
    };

}
