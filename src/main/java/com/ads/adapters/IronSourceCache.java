/*
 * Tracks the outcome of one ironSource interstitial or rewarded-video load for the ad key it is
 * built with. The constructor posts a 50-second main-thread deadline and registers one of its two
 * listeners with the SDK. The first of three events decides the result: a ready callback, a load
 * failure or the deadline. A ready callback with ad info stores it and sets isLoadAds, while a
 * failure, null info or the deadline makes IronSourceAdsManager drop the entry for adsKey. Once
 * the deadline fires, isDeadLine stays true and later ready or failure callbacks are ignored.
 */
package com.ads.adapters;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener;

import constants.AdCodes;
import utils.LogUtil;

//     缓存，只记录信息，不加载广告
public class IronSourceCache {

    private final String TAG = "IronSourceAds ";
    /**
     * Milliseconds, so 50 * 1000 gives a 50-second window before the deadline runnable removes
     * this entry.
     */
    private final int DEADLINE_TIMEOUT = 50 * 1000;
    private String adsKey = "";
    private AdInfo adInfo;
    private boolean isDeadLine;
    /**
     * Bound to the main looper, so the deadline runnable runs on the main thread whichever thread
     * built this object.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private boolean isLoadAds = false;
    private double startRotaRequestTime = System.currentTimeMillis();

    private void log(String log) {
        LogUtil.LogDByDebug(TAG + log);
    }

    /**
     * Field initializers run before this body, so both listeners and the deadline runnable already
     * exist when they are registered and posted here. Any other adzType gets no deadline and no
     * listener, so isLoadAds stays false and this class never removes the entry.
     */
    public IronSourceCache(@NonNull String _adsKey, int adzType) {

        log(" create timeOut IronSourceAds  adsKey "
                + _adsKey + " adzType：" + adzType);

        adsKey = _adsKey;

        if (adzType == AdCodes.ADS_TYPE_INTERS) {
            putDeadLineTimeOutRunnable();
            IronSource.setLevelPlayInterstitialListener(levelPlayInterstitialListener);
        } else if (adzType == AdCodes.ADS_TYPE_VIDEO) {
            putDeadLineTimeOutRunnable();
            IronSource.setLevelPlayRewardedVideoManualListener(levelPlayRewardedVideoManualListener);
        }
    }

    private Runnable deadLineTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            log("deadLineTimeOutRunnable");
            // Set before removal so the isDeadLine checks drop any ready or failure callback that
            // arrives after the timeout.
            isDeadLine = true;
            removeCacheInstance();
        }
    };

    public LevelPlayInterstitialListener levelPlayInterstitialListener = new LevelPlayInterstitialListener() {
        @Override
        public void onAdReady(AdInfo adInfo) {
            log(" onAdReady adInfo " + adInfo);
            if (isDeadLine)
                return;
            onAdCache(adInfo);
        }

        @Override
        public void onAdLoadFailed(IronSourceError ironSourceError) {
            log(" onAdLoadFailed " + ironSourceError.toString());
            if (isDeadLine)
                return;
            onAdCacheFail();
        }

        @Override
        public void onAdOpened(AdInfo adInfo) {
            log("onAdOpened");
        }

        @Override
        public void onAdShowSucceeded(AdInfo adInfo) {
            log("onAdShowSucceeded");

        }

        @Override
        public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
            log("onAdShowFailed");
        }

        @Override
        public void onAdClicked(AdInfo adInfo) {
            log("onAdClicked");
        }

        @Override
        public void onAdClosed(AdInfo adInfo) {
            log("onAdClosed");
        }
    };

    public LevelPlayRewardedVideoManualListener levelPlayRewardedVideoManualListener = new LevelPlayRewardedVideoManualListener() {

        @Override
        public void onAdReady(AdInfo adInfo) {

            log(" onAdReady adInfo " + adInfo);
            if (isDeadLine)
                return;
            onAdCache(adInfo);
        }

        @Override
        public void onAdLoadFailed(IronSourceError ironSourceError) {
            log(" onAdLoadFailed " + ironSourceError.toString());
            if (isDeadLine)
                return;
            onAdCacheFail();
        }

        @Override
        public void onAdOpened(AdInfo adInfo) {
            log(" onAdOpened");
        }

        @Override
        public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
            log(" onAdShowFailed");

        }

        @Override
        public void onAdClicked(Placement placement, AdInfo adInfo) {
            log(" onAdClicked");

        }

        @Override
        public void onAdRewarded(Placement placement, AdInfo adInfo) {
            log(" onAdRewarded");

        }

        @Override
        public void onAdClosed(AdInfo adInfo) {
            log(" onAdClosed");

        }
    };

    /**
     * Cancels the deadline first so the runnable cannot remove the entry after a success. A null
     * adInfo counts as a failure and removes the entry without changing isLoadAds.
     */
    private void onAdCache(AdInfo adInfo) {
        log("onAdCache adInfo " + adInfo);
        removeDeadLineTimeOutRunnable();

        if (adInfo == null) {
            removeCacheInstance();
        } else {
            this.adInfo = adInfo;
            isLoadAds = true;
        }

    }

    /**
     * Ends the cache the same way the timeout does, except that isDeadLine stays false.
     */
    private void onAdCacheFail() {
        log("onAdCacheFail");
        removeDeadLineTimeOutRunnable();
        isLoadAds = false;
        removeCacheInstance();
    }

    private void putDeadLineTimeOutRunnable() {
        handler.postDelayed(deadLineTimeOutRunnable, DEADLINE_TIMEOUT);
    }


    private void removeCacheInstance() {
        log(" removeCacheInstance ");
        IronSourceAdsManager.removeIronSourceAds(adsKey);
    }

    private void removeDeadLineTimeOutRunnable() {
        log("removeDeadLineTimeOutRunnable");
        // Removing a runnable that is no longer pending has no effect, so both success and failure
        // paths can call this.
        handler.removeCallbacks(deadLineTimeOutRunnable);
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public double getStartRotaRequestTime() {
        return startRotaRequestTime;
    }

    /**
     * True only after a ready callback with non-null info arrived before the deadline.
     */
    public boolean isLoadAds() {
        return isLoadAds;
    }

    public void setStartRotaRequestTime(double startRotaRequestTime) {
        this.startRotaRequestTime = startRotaRequestTime;
    }
}
