/*
 * Loads an InMobi native ad and renders it as a banner inside the adapter's root view, with or
 * without client-side bidding. startRequestAd parses the app and placement ids, makes sure the SDK
 * is initialized and posts creation and loading of an InMobiNative to the UI thread. The shared
 * nativeAdEventListener turns load, impression, click and dismiss callbacks into base
 * notifications, adding a price when isBidding is true. startShowAd then checks the ad's text and
 * hands it to render, which builds a NativeBannerView from either the SDK's primary view or the
 * icon URL and places it in rootView. onFinishClearCache tears the listener, view and SDK object
 * down.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import app.banner.NativeBannerView;
import app.perf.AdHelper;
import app.perf.AppUtils;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.ads.listeners.NativeAdEventListener;

import java.util.Map;

import config.AdPlatConfig;
import config.BannerConfig;
import listener.BannerAdapterListener;
import utils.LogUtil;

public class InMobiNativeBannerAdapter extends BaseBannerAdapter {
    public static final int ADPLAT_ID = 107;
    public static final int ADPLAT_C2S_ID = 867;
    /**
     * Placement id parsed from the second adIdVals entry; read later by the UI-thread runnable
     * that builds the InMobiNative.
     */
    private Long mPid;
    private InMobiNative inMobiNative;
    private NativeBannerView nativeBannerView;

    public InMobiNativeBannerAdapter(ViewGroup adContainer, Context context, BannerConfig adzConfig, AdPlatConfig adPlatConfig, BannerAdapterListener listener) {
        super(adContainer, context, adzConfig, adPlatConfig, listener);
    }

    /**
     * Tags log lines as C2S or regular depending on isBidding, so bidding and non-bidding runs can
     * be told apart in the logs.
     */
    private void log(String msg) {
        String platId;
        if (isBidding()) {
            platId = adPlatConfig.platId + "------Inmobi C2S Native Banner ";
        } else {
            platId = adPlatConfig.platId + "------Inmobi Native Banner ";
        }
        LogUtil.LogDByDebug(platId + msg);
    }

    @Override
    public String getAdName() {
        return AdPlatformNames.AD_NAME;
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");

        // adIdVals must hold at least two comma-separated values: first the InMobi app id, then
        // the numeric placement id, which AdHelper.toLong parses with 0 as the fallback.
        String[] split = adPlatConfig.adIdVals.split(",");
        if (split.length < 2) {
            return false;
        }
        String appId = split[0];
        mPid = AdHelper.toLong(split[1], 0L);
        log("pid : " + mPid);
        if (TextUtils.isEmpty(appId) || mPid == null || ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // When the SDK is not yet initialized this call only starts the init and reports failure;
        // a later request made after init can go on to load.
        if (!InMobiSdkManager.getInstance().isInit()) {
            InMobiSdkManager.getInstance().initSDK(ctx, appId, null);
            return false;
        }
        log("start request");
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Loading is skipped once onFinishClearCache has cleared the listener field, yet
                // the method still returns true in that case.
                if (ctx != null) {
                    if (nativeAdEventListener != null) {
                        inMobiNative = new InMobiNative(ctx, mPid, nativeAdEventListener);
                        inMobiNative.load();
                    }
                }
            }
        });
        // true only means the load was posted; success or failure arrives later through
        // nativeAdEventListener.
        return true;
    }

    @Override
    public void receiveBidResult(boolean isWinner, double price, String reason, Map<String, Object> extra) {
        super.receiveBidResult(isWinner, price, reason, extra);
    }

    @Override
    public void startShowAd() {
        log(" startShowAd ");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An ad with no title or description is not rendered; the failure is notified.
                if (TextUtils.isEmpty(inMobiNative.getAdTitle()) || TextUtils.isEmpty(inMobiNative.getAdDescription())) {
                    notifyRequestAdFail(" title or desc empty");
                    return;
                }
                render(ctx, inMobiNative);
            }
        });
    }

    /**
     * Chooses between two layouts: when the SDK returns a primary view 100dp wide, render type 1
     * uses it as the media view; otherwise render type 0 uses the icon URL as media, and with
     * neither the request is failed. The built view is then rendered asynchronously.
     */
    private void render(Context context, InMobiNative inMobiNative) {
        RelativeLayout nativeAdLayout = new RelativeLayout(context);
        View primaryView = inMobiNative.getPrimaryViewOfWidth(context, nativeAdLayout, nativeAdLayout, AppUtils.dip2px(context, 100.0F));
        log("getAdIconUrl " + inMobiNative.getAdIconUrl());
        if (primaryView != null) {
            nativeBannerView = new NativeBannerView.NativeBannerBuilder()
                    .setRenderType(1)
                    .setNativeAdLayout(nativeAdLayout)
                    .setMediaView(primaryView)
                    .setTitle(inMobiNative.getAdTitle())
                    .setDesc(inMobiNative.getAdDescription())
                    .setCtaText(inMobiNative.getAdCtaText())
                    .setMediaLayoutType(2)
                    .setMediaW(AppUtils.dip2px(context, 100.0F))
                    .setFixType(1)
                    .build(context);
        } else {
            if (!TextUtils.isEmpty(inMobiNative.getAdIconUrl())) {
                nativeBannerView = new NativeBannerView.NativeBannerBuilder()
                        .setRenderType(0)
                        .setNativeAdLayout(nativeAdLayout)
                        .setTitle(inMobiNative.getAdTitle())
                        .setDesc(inMobiNative.getAdDescription())
                        .setCtaText(inMobiNative.getAdCtaText())
                        .setMediaUrl(inMobiNative.getAdIconUrl())
                        .build(context);
            } else {
                notifyRequestAdFail(" bannerView null");
                return;
            }
        }

        nativeBannerView.render(new NativeBannerView.NativeBannerRenderListener() {
            @Override
            public void onRenderFail(String msg) {
                notifyRequestAdFail(" bannerView null");
            }

            @Override
            public void onRenderSuccess(NativeBannerView custom_view) {
                // On success the banner replaces whatever rootView held and is centered at
                // wrap-content size; if rootView is null here nothing is added and nothing is
                // notified.
                if (rootView != null && custom_view != null) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    rootView.removeAllViews();
                    rootView.addView(custom_view, params);

                    // Taps on the custom view are forwarded to the SDK to report the click and
                    // open the landing page; notifyClickAd is sent separately, from the listener's
                    // onAdClicked.
                    custom_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            log(" adContainer onClick ");
                            if (inMobiNative != null) {
                                inMobiNative.reportAdClickAndOpenLandingPage();
                            }
                        }
                    });

                }
            }
        });
    }


    /**
     * Tears down in order: clears the listener so no new ad is created, detaches the banner from
     * its parent, then destroys and drops the SDK object; any exception is printed, not rethrown.
     */
    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        try {
            if (nativeAdEventListener != null) {
                nativeAdEventListener = null;
            }
            if (nativeBannerView != null) {
                if (nativeBannerView.getParent() != null) {
                    ((ViewGroup) nativeBannerView.getParent()).removeView(nativeBannerView);
                }
            }
            if (inMobiNative != null) {
                inMobiNative.destroy();
                inMobiNative = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pause and resume are passed on to the live InMobiNative, if there is one.
     */
    @Override
    public void onPause() {
        log("onPause");
        if (inMobiNative != null) {
            inMobiNative.pause();
        }
    }

    @Override
    public void onResume() {
        log("onResume");
        if (inMobiNative != null) {
            inMobiNative.resume();
        }
    }

    /**
     * Turns SDK callbacks into base notifications; each override first calls the listener's
     * default implementation.
     */
    private NativeAdEventListener nativeAdEventListener = new NativeAdEventListener() {

        @Override
        public void onAdFetchSuccessful(@NonNull InMobiNative inMobiNative, @NonNull AdMetaInfo adMetaInfo) {
            super.onAdFetchSuccessful(inMobiNative, adMetaInfo);
            log("onAdFetchSuccessful: ");
        }

        @Override
        public void onAdLoadSucceeded(@NonNull InMobiNative nativeAd, @NonNull AdMetaInfo adMetaInfo) {
            super.onAdLoadSucceeded(nativeAd, adMetaInfo);
            log(" onAdLoadSucceeded ");
            String creativeId = adMetaInfo.getCreativeID();
            log("creativeId:" + creativeId);
            setCreativeId(creativeId);
            // In bidding mode the meta bid is divided by 1000 and passed with the success, so a
            // bid of 3.0 becomes 0.003; otherwise success carries no price.
            if (isBidding()) {
                double ecpm = adMetaInfo.getBid();
                ecpm = ecpm / 1000;
                notifyRequestAdSuccess(ecpm);
            } else {
                notifyRequestAdSuccess();
            }
        }

        @Override
        public void onAdLoadFailed(@NonNull InMobiNative inMobiNative, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
            super.onAdLoadFailed(inMobiNative, inMobiAdRequestStatus);
            log("onAdLoadFailed: " + inMobiAdRequestStatus.getMessage() + " " + inMobiAdRequestStatus.getStatusCode());
            notifyRequestAdFail(inMobiAdRequestStatus.getMessage());
        }

        @Override
        public void onAdFullScreenDismissed(@NonNull InMobiNative inMobiNative) {
            super.onAdFullScreenDismissed(inMobiNative);
            log("onAdFullScreenDismissed");
            notifyCloseAd();
        }

        @Override
        public void onAdClicked(@NonNull InMobiNative inMobiNative) {
            super.onAdClicked(inMobiNative);
            log("onAdClicked");
            notifyClickAd();
        }

        // The SDK impression callback, not render success, is what marks the ad as shown.
        @Override
        public void onAdImpression(@NonNull InMobiNative inMobiNative) {
            super.onAdImpression(inMobiNative);
            log("onAdImpressed");
            notifyShowAd();
        }
    };
}
