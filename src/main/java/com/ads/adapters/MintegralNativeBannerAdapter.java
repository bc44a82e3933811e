/*
 * Loads one Mintegral native campaign and renders it into a NativeBannerView placed in the banner
 * container. startRequestAd needs at least three comma-separated ids (app id, app key, unit id).
 * If the Mintegral SDK is not initialized yet, it starts initialization with the whole id string
 * and returns false, so only a later request can load. loadBannerAd builds a fresh MBNativeHandler
 * on the UI thread. onAdLoaded takes the first campaign, builds the banner view and renders it,
 * and sets isloaded only when rendering succeeds. startShowAd then binds the view to the campaign
 * and adds it centred, and the impression callback sets isShowed, which onFinishClearCache uses to
 * decide whether to report a close.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.NativeListener;
import com.mbridge.msdk.widget.MBAdChoice;

import config.AdPlatConfig;
import config.BannerConfig;
import listener.NativeBannerAdapterListener;
import utils.LogUtil;
import app.banner.NativeBannerView;

import java.util.List;
import java.util.Map;

/**
 * Mintegral Native Banner对接
 */

public class MintegralNativeBannerAdapter extends NativeBannerAdapter {
    private static final String TAG = "------Mintegral Native Banner ";
    /**
     * These are positions in the comma-split adIdVals string; ONLINE_CONFIG_SIZE is the minimum
     * number of ids required.
     */
    private final static int ONLINE_CONFIG_APPID = 0;
    private final static int ONLINE_CONFIG_APPKEY = 1;
    private final static int ONLINE_CONFIG_UNITID = 2;
    private final static int ONLINE_CONFIG_SIZE = 3;
    /**
     * A new handler is created on each load, and the previous one is released first.
     */
    private MBNativeHandler mMBNativeHandler;//原生广告handler
    private NativeBannerView mNativeBannerView;//bannerview
    private Campaign campaign;//广告素材

    public static final int ADPLAT_ID = 821;//mv

    public MintegralNativeBannerAdapter(ViewGroup viewGroup, Context context, BannerConfig adConfig, AdPlatConfig adPlatformConfig, NativeBannerAdapterListener bannerAdapterListener) {
        super(viewGroup, context, adConfig, adPlatformConfig, bannerAdapterListener);

    }

    @Override
    public void onFinishClearCache() {
        // Cleanup and the close event happen only when a handler exists, that is, only after
        // loadBannerAd has run.
        if (mMBNativeHandler != null) {
            mMBNativeHandler.release();
            mMBNativeHandler.setAdListener(null);
            mMBNativeHandler = null;
            // The close is sent only for a banner that logged an impression, and isShowed is reset
            // so it is sent at most once.
            if (isShowed) {
                isShowed = false;
                notifyCloseAd();
            }
        }
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        // Both flags are reset on each request, so isLoaded() stays false until this request's
        // banner renders.
        this.isloaded = false;
        this.isShowed = false;
        String[] ids = adPlatConfig.adIdVals.split(",");
        // For example, "app,key,unit" passes this check, while "app,key" returns false.
        if (ids.length < ONLINE_CONFIG_SIZE) {
            return false;
        }
        String appId = ids[ONLINE_CONFIG_APPID];
        String appKey = ids[ONLINE_CONFIG_APPKEY];
        String unitid = ids[ONLINE_CONFIG_UNITID];
        log(" unitid: " + unitid);
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitid)) {
            return false;
        }

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // The first request only starts SDK initialization and reports failure, so a later request
        // performs the load.
        if (!MintegralInitializer.getInstance().isInit()) {
            MintegralInitializer.getInstance().initSDK(ctx, adPlatConfig.adIdVals, null);
            return false;
        }

        loadBannerAd(unitid);
        return true;
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut 请求超时");
        if (mNativeBannerView != null) {
            // The timeout is forwarded only to a banner view that has already been built.
            mNativeBannerView.setTimeOut();
        }
    }

    /**
     * 调用SDK显示banner
     */
    @Override
    public void startShowAd() {
        // The handler comes from loadBannerAd, and the view and campaign come from onAdLoaded;
        // without all three, nothing is shown.
        if (mMBNativeHandler != null && mNativeBannerView != null && campaign != null) {
            // The rendered view is registered with the handler for this campaign before it is
            // attached to the container.
            mMBNativeHandler.registerView(mNativeBannerView, campaign);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            addAdView(mNativeBannerView, layoutParams);
        }
    }

    @Override
    public boolean isLoaded() {
        return this.isloaded;
    }

    private boolean isloaded = false;
    private boolean isShowed = false;

    private void loadBannerAd(String unitid) {
        log("loadBannerAd");
        ((Activity) ctx).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The native properties are keyed by the unit id, with an empty placement id.
                Map<String, Object> properties = MBNativeHandler.getNativeProperties("", unitid);
                // Only one ad is requested, matching onAdLoaded, which uses only the first
                // campaign.
                properties.put("ad_num", 1);
                properties.put("videoSupport", true);
                if (mMBNativeHandler != null) {
                    mMBNativeHandler.release();
                }
                mMBNativeHandler = new MBNativeHandler(properties, ctx);
                mMBNativeHandler.setAdListener(mNativeAdListener);
                mMBNativeHandler.load();
            }
        });
    }

    private NativeListener.NativeAdListener mNativeAdListener = new NativeListener.NativeAdListener() {
        @Override
        public void onAdLoaded(java.util.List<Campaign> campaignList, int template) {
            log("onAdLoaded");
            // Campaigns that arrive after a timeout or while the activity is finishing are dropped
            // without notifying.
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            if (campaignList != null && !campaignList.isEmpty()) {
                // Only the first campaign of the list is used.
                campaign = campaignList.get(0);
                // A campaign with no app name counts as a material error; one with a name but no
                // image URL fails with "url is null".
                if (campaign != null && !TextUtils.isEmpty(campaign.getAppName())) {
                    if (TextUtils.isEmpty(campaign.getImageUrl())) {
                        notifyRequestAdFail("url is null");
                    } else {
                        String title = campaign.getAppName();
                        String desc = campaign.getAppDesc();
                        // This default call-to-action text is used when the campaign supplies
                        // none.
                        String rate = "look over now";
                        if (campaign.getAdCall() != null) {
                            rate = campaign.getAdCall();
                        }
                        MBAdChoice mbAdChoice = new MBAdChoice(ctx);
                        mbAdChoice.setCampaign(campaign);
                        // The check is repeated just before the view is built, so no view is
                        // created once the request has timed out or the activity is finishing.
                        if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                            return;
                        }
                        NativeBannerView.NativeBannerBuilder builder = new NativeBannerView.NativeBannerBuilder();
                        // adzConfig must be a BannerConfig, because its bannerType is read through
                        // a cast.
                        mNativeBannerView = builder.
                                setRenderType(0)
                                .setNativeAdLayout(new RelativeLayout(ctx))
                                .setTitle(title)
                                .setMediaUrl(campaign.getImageUrl())
                                .setDesc(desc)
                                .setCtaText(rate)
                                .setAdOptionsView(mbAdChoice)
                                .setBannerType(((BannerConfig)adzConfig).bannerType)
                                .build(ctx);
                        mNativeBannerView.render(new NativeBannerView.NativeBannerRenderListener() {
                            @Override
                            public void onRenderSuccess(NativeBannerView view) {
                                log("onRenderSuccess");
                                // Load success is reported only after rendering succeeds, not when
                                // the campaign arrives.
                                notifyRequestAdSuccess();
                                isloaded = true;
                            }

                            @Override
                            public void onRenderFail(String error) {
                                log("onRenderFail: "+error);
                                // A render failure is reported as a failed request.
                                notifyRequestAdFail("onRenderFail");
                            }
                        });
                    }
                } else {
                    log("素材加载错误");
                    notifyRequestAdFail("素材加载错误");
                }

            } else {
                log("素材加载错误");
                notifyRequestAdFail("素材加载错误");
            }
        }

        @Override
        public void onAdLoadError(String message) {
            log("onAdLoadError: "+message);
            // As in onAdLoaded, errors that arrive after a timeout are not reported.
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            notifyRequestAdFail("onAdLoadError");
        }

        @Override
        public void onAdClick(Campaign campaign) {
            log("onAdClick");
            notifyClickAd();
            if(mNativeBannerView != null){
                // After a click, the banner view is collapsed.
                mNativeBannerView.collasp();
            }
        }

        @Override
        public void onAdFramesLoaded(List<Frame> list) {
            // Frame loads are only logged.
            log("onAdFramesLoaded");
        }

        @Override
        public void onLoggingImpression(int adSourceType) {
            log("onLoggingImpression");
            // The impression is the point at which the banner counts as shown, which enables the
            // close event in onFinishClearCache.
            notifyShowAd();
            isShowed = true;
        }
    };

    /**
     * Pause and resume need no handling for this banner.
     */
    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }

}
