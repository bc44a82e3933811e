/*
 * Bids for and shows a Mintegral native ad rendered as a banner, using server-to-server bidding.
 * preLoadBid parses the app and unit IDs from adIdVals and returns a BidRequest carrying the buyer
 * token. onBidResult keeps the payload and reports its price, and startRequestAd then loads the ad
 * from that payload on the UI thread. The shared mNativeAdListener checks the first campaign, then
 * builds, renders and caches a NativeBannerView, which startShowAd registers and adds. Each step
 * casts ctx to Activity, so ctx must be one.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import bid.BidRequest;
import bid.BidResult;
import app.perf.AdHelper;
import config.AdPlatConfig;
import config.BannerConfig;
import listener.BannerAdapterListener;
import utils.LogUtil;
import app.banner.NativeBannerView;

import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.NativeListener;
import com.mbridge.msdk.widget.MBAdChoice;

import java.util.List;
import java.util.Map;

public class MintegralS2SNativeBanner extends BaseBannerAdapter {
    public static final int ADPLAT_S2S_ID = 136;// 平台ID号
    /**
     * Set by onAdLoaded to the first returned campaign; startShowAd shows nothing while it is
     * null.
     */
    private Campaign campaign = null;
    /**
     * Filled only after a successful render, so startShowAd has nothing to add until
     * notifyRequestAdSuccess has been sent.
     */
    private NativeBannerView cacheNativeBannerView = null;

    private NativeBannerView mNativeBannerView;
    private MBBidNativeHandler mMBNativeHandler;
    /**
     * Bid payload from onBidResult; startRequestAd skips bidLoad when it is empty, so no load
     * callback follows.
     */
    private String mPayload;
    /**
     * Kept so receiveBidResult can pass its win and loss URLs to notifyDisplayWinner.
     */
    private BidResult resultBidder;


    private String mAppid;
    private String mUnitid;

    public MintegralS2SNativeBanner(ViewGroup viewGroup, Context context, BannerConfig adzConfig, AdPlatConfig adPlatConfig, BannerAdapterListener listener) {
        super(viewGroup, context, adzConfig, adPlatConfig, listener);
    }

    @Override
    public void onBidResult(BidResult bidResult) {
        log(" onBidResult");
        resultBidder = bidResult;
        mPayload = resultBidder.getPayLoad();
        notifyBidPrice(resultBidder.getPrice());
        log(" onBidResult mPayload " + mPayload);
    }

    @Override
    public void receiveBidResult(boolean isWinner, double price, String reason, Map<String, Object> extra) {
        super.receiveBidResult(isWinner, price, reason, extra);
        // With no stored bid result there are no win or loss URLs, so only the superclass handling
        // runs.
        if (resultBidder == null)
            return;
        notifyDisplayWinner(isWinner, resultBidder.getNurl(), resultBidder.getLurl(), price, reason);

    }

    @Override
    public void onFinishClearCache() {
        // 把引用去了
        log("onFinishClearCache");
        if (mNativeAdListener != null) {
            mNativeAdListener = null;
        }

        if (mMBNativeHandler != null) {
            // Releases the bid handler and detaches the listener before dropping the reference, so
            // later SDK load callbacks no longer reach this adapter.
            mMBNativeHandler.bidRelease();
            mMBNativeHandler.setAdListener(null);
            mMBNativeHandler = null;
        }

        if (campaign != null) {
            campaign = null;
        }

        if (cacheNativeBannerView != null) {
            cacheNativeBannerView = null;
        }

    }


    @Override
    public BidRequest preLoadBid() {

        log(" preLoadBid");

        // Expects "appId,appKey,unitId". String.split drops trailing empty strings, so "a,b,"
        // yields two parts and returns null, while "a,,c" yields three, with appId "a" and unitId
        // "c".
        String[] adId = adPlatConfig.adIdVals.split(",");
        if (adId.length < 3) {
            return null;
        }
        mAppid = adId[0];
        mUnitid = adId[2];

        if (TextUtils.isEmpty(mUnitid) || ctx == null || ((Activity) ctx).isFinishing())
            return null;

        // If the SDK is not yet initialised, this call starts initialisation and yields no bid
        // request; a later call can bid once init has completed.
        if (!MintegralInitializer.getInstance().isInit()) {
            MintegralInitializer.getInstance().initSDK(ctx, adPlatConfig.adIdVals, null);
            return null;
        }

        // The buyer UID from BidManager becomes the token of the bid request.
        String buyerId = BidManager.getBuyerUid(ctx);
        log(" preLoadBid buyerid " + buyerId);
        return new BidRequest().setAppId(mAppid).setPlacementId(mUnitid)
                .setPlatId(AdHelper.formatId(15))
                .setAdzTag(AdHelper.formatId(adPlatConfig.platId)).setInstl(0)
                .setToken(buyerId).setSdkVer("MAL_16.5.91")
                .setzKey(adzConfig.adzCode)
                .setAdzType(adzConfig.adzType);
    }


    private void log(String log) {
        LogUtil.LogDByDebug(adPlatConfig.platId + "------Mintegral S2S Native Banner " + log);
    }


    @Override
    public boolean startRequestAd() {


        log(" 广告开始");

        //在这里获取配置文件中的广告相关的ID或者key等内容:
        String[] adId = adPlatConfig.adIdVals.split(",");
        if (adId.length < 3)//以防没配置参数
        {
            return false;
        }
        String appid = adId[0];
        String appkey = adId[1];
        String unitid = adId[2];//必须是NativeBanner广告位ID

        log(" unitid: " + unitid);
        if (TextUtils.isEmpty(appid) == true
                || TextUtils.isEmpty(unitid) == true
                || ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread, so returning true below only means the load was posted;
                // the outcome arrives later through mNativeAdListener.
                Map<String, Object> properties = MBBidNativeHandler.getNativeProperties("", unitid);
                // Asks for a single ad, matching onAdLoaded, which uses only the first campaign.
                properties.put("ad_num", 1);
                properties.put("videoSupport", true);
                mMBNativeHandler = new MBBidNativeHandler(properties, ctx);
                mMBNativeHandler.setAdListener(mNativeAdListener);

                if (mMBNativeHandler == null) return;

                if (!TextUtils.isEmpty(mPayload)) {
                    mMBNativeHandler.bidLoad(mPayload);
                }

            }
        });


        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd ");
        if (ctx == null || ((Activity) ctx).isFinishing())
            return;
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Nothing is shown unless a load and render have both completed and
                // onFinishClearCache has not cleared them since.
                if ((mMBNativeHandler == null) || (campaign == null) || (cacheNativeBannerView == null)) {
                    return;
                }

                mMBNativeHandler.registerView(cacheNativeBannerView, campaign);

                // Full width and content height, centred in the parent container.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                addAdView(cacheNativeBannerView, lp);
            }
        });
    }


    private NativeListener.NativeAdListener mNativeAdListener = new NativeListener.NativeAdListener() {
        @Override
        public void onAdFramesLoaded(List<Frame> arg0) {

            log("onAdFramesLoaded");
        }

        @Override
        public void onAdLoadError(String message) {

            log("onAdLoadError: " + message);
            notifyRequestAdFail("onAdLoadError");
        }

        @Override
        public void onAdLoaded(List<Campaign> campaigns, int template) {

            log("onAdLoaded");

            // An empty list, a missing app name or a missing image URL each end the request as a
            // failure before any view is built.
            if (campaigns == null || campaigns.isEmpty()) {
                log("素材加载错误");
                notifyRequestAdFail("素材加载错误");
                return;
            }
            campaign = campaigns.get(0);
            if (campaign == null || TextUtils.isEmpty(campaign.getAppName())) {
                log("素材加载错误");
                notifyRequestAdFail("素材加载错误");
                return;
            }

            if (TextUtils.isEmpty(campaign.getImageUrl())) {
                notifyRequestAdFail("url is null");
                return;
            }

            String title = campaign.getAppName();
            String desc = campaign.getAppDesc();
            // Only a null call-to-action gets the default text; an empty string is passed through
            // unchanged.
            String cta = campaign.getAdCall() == null ? "look over now" : campaign.getAdCall();

            if (mMBNativeHandler != null) {
                String creative = mMBNativeHandler.getCreativeIdWithUnitId();
                log("creativeId:" + creative);
                setCreativeId(creative);
            }

            // If the activity is finishing, the banner is not built and neither success nor
            // failure is reported.
            if (ctx == null || ((Activity) ctx).isFinishing())
                return;

            // Built for the same campaign and handed to the banner as its options view.
            MBAdChoice adChoiceView = new MBAdChoice(ctx);
            adChoiceView.setCampaign(campaign);

            NativeBannerView.NativeBannerBuilder builder = new NativeBannerView.NativeBannerBuilder();

            mNativeBannerView = builder
                    .setRenderType(0)
                    .setNativeAdLayout(new RelativeLayout(ctx))
                    .setTitle(title)
                    .setMediaUrl(campaign.getImageUrl())
                    .setDesc(desc)
                    .setCtaText(cta)
                    .setAdOptionsView(adChoiceView)
                    .build(ctx);


            mNativeBannerView.render(new NativeBannerView.NativeBannerRenderListener() {
                @Override
                public void onRenderFail(String s) {
                    log("onRenderFail: " + s);
                    notifyRequestAdFail("onRenderFail");
                }

                @Override
                public void onRenderSuccess(NativeBannerView nativeBannerView) {
                    log("onRenderSuccess");
                    // This cached view, not mNativeBannerView, is the one startShowAd registers
                    // and adds.
                    cacheNativeBannerView = nativeBannerView;
                    notifyRequestAdSuccess();
                }
            });
        }

        @Override
        public void onLoggingImpression(int adsourceType) {
            // Show is reported on the SDK's impression callback, not when startShowAd adds the
            // view.
            log("onLoggingImpression");
            notifyShowAd();
        }

        @Override
        public void onAdClick(Campaign campaign) {

            log("onAdClick");
            notifyClickAd();
        }
    };
}
