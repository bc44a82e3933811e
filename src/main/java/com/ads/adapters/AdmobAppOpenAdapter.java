/*
 * Loads an AdMob app-open ad for a splash slot and shows it as soon as it arrives. startRequestAd
 * takes the first comma-separated id from the platform config as the ad unit, and loadAd posts
 * AppOpenAd.load to the UI thread with the current screen orientation. The load callback ignores
 * results that come after a timeout or once the activity is finishing; otherwise it stores the ad,
 * records its response id as the creative id, attaches the full-screen callback, reports success
 * and shows the ad. The full-screen callback forwards dismiss, show, show-failure and click events
 * to the base notifiers.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import config.AdPlatConfig;
import config.SplashConfig;
import listener.SplashAdapterListener;
import utils.LogUtil;

public class AdmobAppOpenAdapter extends SplashAdapter {

    private static final String TAG = "------Admob Splash ";
    //广告单元ID
    private String mPid;

    //开屏广告
    private AppOpenAd mAppOpenAd;

    public static final int ADPLAT_ID = 108;//admobID

    public AdmobAppOpenAdapter(ViewGroup container,Context context, SplashConfig adzConfig,AdPlatConfig adPlatConfig, SplashAdapterListener listener) {
        super(container,context,adzConfig,adPlatConfig,listener);

    }

    @Override
    public boolean startRequestAd() {
        // ctx is cast to Activity, so this adapter needs an Activity context; a finishing activity
        // cannot host the full-screen ad.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        log("广告开始");
        // An input of "," splits to an empty array, which the length check catches; an empty
        // string splits to one empty id, which the isEmpty check below catches.
        String[] adMobIds = adPlatConfig.adIdVals.split(",");
        if (adMobIds.length < 1) {
            return false;
        }

        // Only the first id is used, so "unitA,unitB" loads unitA and ignores unitB.
        mPid = adMobIds[0];
        log("pid : " + mPid);
        if (!TextUtils.isEmpty(mPid)) {
            loadAd();
            return true;
        }

        return false;
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
        finish();
    }

    @Override
    public void startShowAd() {
        // mAppOpenAd must be non-null here; onAdLoaded sets it just before calling this method.
        mAppOpenAd.show((Activity) ctx);
    }

    @Override
    public void onFinishClearCache() {
        this.mAppOpenAd = null;
        this.ctx = null;
        log("onFinishClearCache");
    }

    private void loadAd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        // The orientation is read on the calling thread, before the load is posted to the UI
        // thread.
        int orientation = ScreenUtil.getOrientation((Activity) ctx);
        // Clearing the previous ad keeps a stale ad from being shown if the new load fails.
        this.mAppOpenAd = null;
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The activity can finish between posting and running, so the check is repeated on
                // the UI thread.
                if (ctx != null && !((Activity) ctx).isFinishing()) {
                    AppOpenAd.load(ctx, mPid, adRequest, orientation, appOpenAdLoadCallback);
                }
            }
        });
    }

    public AppOpenAd.AppOpenAdLoadCallback appOpenAdLoadCallback = new AppOpenAd.AppOpenAdLoadCallback() {

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            // After a timeout, requestTimeOut has already finished the adapter, so late failures
            // are not reported.
            if (!isTimeOut && ctx != null && !((Activity) ctx).isFinishing()) {
                log("onAdFailedToLoad errorCode: " + loadAdError.getCode() + " errorMsg: " + loadAdError.getMessage());
                mAppOpenAd = null;
                notifyRequestAdFail(loadAdError.getMessage());
            }
        }

        @Override
        public void onAdLoaded(
                @NonNull AppOpenAd ad) {
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            // The ad is kept so startShowAd can show it, and so onFinishClearCache can release it.
            mAppOpenAd = ad;

            if (mAppOpenAd != null) {
                String creativeId = mAppOpenAd.getResponseInfo().getResponseId();
                log("creativeId:"+ creativeId);
                setCreativeId(creativeId);
            }


            if (mAppOpenAd != null) {
                // The callback is attached before show, so show and dismiss events reach the
                // notifiers.
                mAppOpenAd.setFullScreenContentCallback(fullScreenContentCallback);

                log("onAdLoaded ");
                notifyRequestAdSuccess();
                startShowAd();
            } else {
                notifyRequestAdFail("");
            }
        }
    };

    public FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            log("onAdDismissedFullScreenContent");
            notifyCloseAd();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            log("onAdFailedToShowFullScreenContent adError : " + adError.getCode()+" "+adError.getMessage());
            notifyShowAdError(adError.getCode(),adError.getMessage());
        }

        @Override
        public void onAdShowedFullScreenContent() {
            log("onAdShowedFullScreenContent");
            notifyShowAd();
        }

        @Override
        public void onAdClicked() {
            log("onAdClicked ");
            notifyClickAd();
        }

    };

    private void log( String msg) {
        // Every line is prefixed with the config's platId; with platId 108, "onAdLoaded " is
        // logged as "108------Admob Splash onAdLoaded ".
        LogUtil.LogDByDebug( adPlatConfig.platId + TAG+ msg);
    }

}
