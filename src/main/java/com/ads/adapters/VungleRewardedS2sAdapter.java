/*
 * Runs Vungle rewarded video through a server-to-server bid. preLoadBid reads the app id and
 * placement id from the config, makes sure the SDK is initialized, and builds a BidRequest
 * carrying a Vungle bidding token. onBidResult keeps the bid result, stores its payload as ad
 * markup and reports the price. startRequestAd then loads a RewardedAd for the stored placement
 * with that markup, so it depends on preLoadBid and onBidResult having run. The listener maps
 * load, impression, reward, click and end events to the base notifiers, and receiveBidResult
 * passes the win or loss on with the bid's notice URLs.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import app.helper.UserAppHelper;
import bid.BidRequest;
import bid.BidResult;
import config.AdPlatConfig;
import config.VideoConfig;
import app.perf.AdHelper;
import listener.RewardedStateListener;
import utils.LogUtil;

import com.vungle.ads.AdConfig;
import com.vungle.ads.BaseAd;
import com.vungle.ads.RewardedAd;
import com.vungle.ads.RewardedAdListener;
import com.vungle.ads.VungleAds;
import com.vungle.ads.VungleError;

import java.util.Map;

/**
 * Vungle S2S激励视频对接
 */
public class VungleRewardedS2sAdapter extends RewardedAdapter {

    public static final int ADPLAT_S2S_ID = 790;//vungle ID
    /**
     * This is set by preLoadBid and read by startRequestAd; it stays null until preLoadBid sees at
     * least two ids.
     */
    private String placementId = null;

    private RewardedAd mRewardedAd;//激励视频广告

    private BidResult resultBidder;

    /**
     * The bid payload is passed to RewardedAd.load in startRequestAd.
     */
    private String adMarkup;

    public VungleRewardedS2sAdapter(Context context, VideoConfig adzConfig, AdPlatConfig adPlatConfig, RewardedStateListener listener) {
        super(context, adzConfig, adPlatConfig, listener);
    }

    @Override
    public void onBidResult(BidResult resultBidder) {
        log(" onBidResult");
        this.resultBidder = resultBidder;
        adMarkup = resultBidder.getPayLoad();
        // The price is reported as soon as the bid result arrives, before any ad is loaded.
        notifyBidPrice(resultBidder.getPrice());
    }

    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid");
        String[] ids = adPlatConfig.adIdVals.split(",");
        // At least "appId,placementId" is needed; a single id such as "abc" gives no bid request.
        if (ids.length < 2) {
            return null;
        }
        String appId = ids[0];
        placementId = ids[1];
        // An uninitialized SDK starts initialization and yields no bid this round.
        if (!VungleInitializer.getInstance().isInit()) {
            VungleInitializer.getInstance().initSDK(ctx, appId, null);
            log(" vungle s2s not init");
            return null;
        }

        // The bidding token is taken with the application context, not the activity.
        String token = VungleAds.getBiddingToken(UserAppHelper.getApplication().getApplicationContext());

        return new BidRequest()
                .setAppId(appId)
                .setPlacementId(placementId)
                .setPlatId(AdHelper.formatId(7))
                .setAdzTag(AdHelper.formatId(adPlatConfig.platId))
                .setInstl(0)
                .setToken(token)
                .setzKey(adzConfig.adzCode)
                .setAdzType(adzConfig.adzType);
    }

    @Override
    public boolean isLoaded() {
        // Loaded means an ad object exists and the SDK reports it as playable.
        return mRewardedAd != null && mRewardedAd.canPlayAd();
    }


    @Override
    public boolean startRequestAd() {
        log(" 广告开始");

        // Each request replaces the previous RewardedAd with a new one for the stored placement.
        mRewardedAd = new RewardedAd(ctx, placementId, new AdConfig());
        mRewardedAd.setAdListener(mRewardedAdListener);
        mRewardedAd.load(adMarkup);

        return true;
    }

    @Override
    public void requestTimeOut() {
        // A timeout is only logged; the ad object is kept.
        log("requestTimeOut ");
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        // The activity is checked on the calling thread, and isLoaded is checked again on the UI
        // thread before playing.
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isLoaded()) {
                        mRewardedAd.play(ctx);
                    }
                }
            });
        }
    }

    private RewardedAdListener mRewardedAdListener = new RewardedAdListener() {
        @Override
        public void onAdLoaded(@NonNull BaseAd baseAd) {
            log("onAdLoaded ");
            // If baseAd is null, an empty creative id is recorded.
            setCreativeId(baseAd != null ? baseAd.getCreativeId(): "");
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdStart(@NonNull BaseAd baseAd) {}

        @Override
        public void onAdImpression(@NonNull BaseAd baseAd) {
            log("onAdImpression ");
            notifyVideoStarted();
        }

        @Override
        public void onAdEnd(@NonNull BaseAd baseAd) {
            log("onAdEnd ");
            notifyCloseVideoAd();
        }

        @Override
        public void onAdFailedToLoad(@NonNull BaseAd baseAd, @NonNull VungleError vungleError) {

            log("onAdFailedToLoad " + vungleError.getErrorMessage());
            // The SDK's error message is passed on as the failure reason.
            notifyRequestAdFail(vungleError.getErrorMessage());

        }

        @Override
        public void onAdFailedToPlay(@NonNull BaseAd baseAd, @NonNull VungleError vungleError) {
            log("onAdFailedToPlay ");
            notifyShowAdError(vungleError.getCode(),vungleError.getErrorMessage());
            // A play failure is reported as a show error and then as a close.
            notifyCloseVideoAd();
        }

        @Override
        public void onAdLeftApplication(@NonNull BaseAd baseAd) {

        }

        @Override
        public void onAdRewarded(@NonNull BaseAd baseAd) {
            log("onAdRewarded ");
            // Completion is reported before the reward, and the reward is sent with an empty
            // string.
            notifyVideoCompleted();
            notifyVideoRewarded("");
        }

        @Override
        public void onAdClicked(@NonNull BaseAd baseAd) {
            log("onAdClicked ");
            notifyClickAd();
        }
    };


    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
    }


    @Override
    public void receiveBidResult(boolean isWinner, double price, String reason, Map<String, Object> extra) {
        // The base class handles the result first, then this adapter sends its own notice.
        super.receiveBidResult(isWinner, price, reason, extra);

        // Without a bid result, for example when preLoadBid returned null, there are no notice
        // URLs to report.
        if (resultBidder == null) {
            return;
        }

        // The win URL and loss URL both come from the stored bid and are passed together with the
        // winner flag.
        notifyDisplayWinner(isWinner, resultBidder.getNurl(), resultBidder.getLurl(), price,reason);
    }

    private void log( String msg) {
        LogUtil.LogDByDebug( adPlatConfig.platId + "------Vungle S2S Video " + msg);
    }

}
