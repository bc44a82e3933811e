/*
 * Bids for and shows a server-to-server banner in the host's banner slot. preLoadBid builds a
 * BidRequest from the comma-separated id config and a buyer token. onBidResult then keeps the
 * returned payload and price, startRequestAd builds an MBBannerView on the UI thread and loads it
 * from that payload, and startShowAd places the view in rootView. Those fields are shared between
 * the steps, so a load only starts when the calls come in that order. Banner listener events go to
 * the base class notify methods, receiveBidResult reports win or loss with the bid's notice URLs,
 * and pause, resume and cache clearing are passed on to the view.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.common.common.UserApp;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;

import java.util.Map;

import app.helper.UserAppHelper;
import bid.BidRequest;
import bid.BidResult;
import config.AdPlatConfig;
import config.BannerConfig;
import app.perf.AdHelper;
import app.perf.AppUtils;
import listener.BannerAdapterListener;
import utils.LogUtil;

public class MintegralS2SBannerAdapter extends BaseBannerAdapter {
    public static final int ADPLAT_S2S_ID = 789;//渠道ID

    private String mAppid;
    private String mUnitid;
    /**
     * Bid payload stored by onBidResult; startRequestAd only loads the view when this is
     * non-empty.
     */
    private String mPayload;
    /**
     * Kept so receiveBidResult can pass on the bid's win and loss URLs; null until a bid result
     * arrives.
     */
    private BidResult resultBidder;

    /**
     * Created on the UI thread in startRequestAd; show, pause, resume and cache clearing each
     * check it for null before use.
     */
    private MBBannerView mMBBannerView;

    public MintegralS2SBannerAdapter(ViewGroup rootView, Context context, BannerConfig adzConfig, AdPlatConfig adPlatConfig, BannerAdapterListener listener) {
        super(rootView, context, adzConfig, adPlatConfig, listener);
    }

    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + "------" + "Mintegral S2S Banner " + msg);
    }

    @Override
    public void onBidResult(BidResult bidResult) {
        log(" onBidResult");
        // Both fields must be set here before startRequestAd and receiveBidResult run, because
        // each of them reads what is stored.
        resultBidder = bidResult;
        mPayload = bidResult.getPayLoad();
        notifyBidPrice(resultBidder.getPrice());
        log(" onBidResult mPayload " + mPayload);
    }

    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid");

        // split drops trailing empty strings, so "app,key," gives two parts and returns null,
        // while "app,key,unit" gives app id "app" and unit "unit"; index 1 is not used for
        // bidding.
        String[] adIds = adPlatConfig.adIdVals.split(",");
        if (adIds.length < 3) {
            return null;
        }

        mAppid = adIds[0];
        mUnitid = adIds[2];

        // ctx is cast to Activity, so it must be one or the cast throws; a finishing Activity
        // yields no bid.
        if (TextUtils.isEmpty(mUnitid) || ctx == null || ((Activity) ctx).isFinishing()) {
            return null;
        }

        // Starts SDK init and returns null, so there is no bid this round; a later preLoadBid call
        // can bid once init is done.
        if (!MintegralInitializer.getInstance().isInit()) {
            MintegralInitializer.getInstance().initSDK(ctx, adPlatConfig.adIdVals, null);
            return null;
        }

        // The buyer uid read from the SDK becomes the request token, next to the formatted
        // platform id and adz tag.
        String buyeruid = BidManager.getBuyerUid(ctx);
        log(" preLoadBid buyerid " + buyeruid);

        return new BidRequest().setAppId(mAppid).setPlacementId(mUnitid).setPlatId(AdHelper.formatId(15))
                .setAdzTag(AdHelper.formatId(adPlatConfig.platId)).setInstl(0).setToken(buyeruid)
                .setSdkVer("MAL_16.5.91").setzKey(adzConfig.adzCode).setAdzType(adzConfig.adzType);
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");

        String[] adIds = adPlatConfig.adIdVals.split(",");

        if (adIds.length < 3) {
            return false;
        }

        String appId = adIds[0];
        String appKey = adIds[1];
        String unitId = adIds[2];
        log(" unitid: " + unitId);

        // Blank ids or an Activity that is going away give false without touching the UI. A true
        // result only means the load was posted; the outcome arrives later through the listener.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitId) || ctx == null
                || ((Activity) ctx).isFinishing()) {
            return false;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                int screenWith = AppUtils.getScreenWidth(UserAppHelper.getApplication());
                int screenHeight = AppUtils.getScreenHeight(UserAppHelper.getApplication());

                mMBBannerView = new MBBannerView(ctx);
                // A landscape screen, for example 2340 by 1080, gets a fixed 320 by 50 banner. A
                // portrait one gets the full screen width and a 56dp height.
                if (screenWith > screenHeight) {
                    mMBBannerView.init(new BannerSize(4, 320, 50), "", mUnitid);

                } else {
                    mMBBannerView.init(new BannerSize(BannerSize.DEV_SET_TYPE, AppUtils.getScreenWidth(ctx), AppUtils.dip2px(ctx, 56)), "", mUnitid);
                }
                mMBBannerView.setAllowShowCloseBtn(false);
                mMBBannerView.setRefreshTime(0);
                mMBBannerView.setBannerAdListener(new BannerAdListener() {//set BannerAdListener

                    @Override
                    public void closeFullScreen(MBridgeIds ids) {
                        log("banner closeFullScreen");
                    }

                    @Override
                    public void onClick(MBridgeIds ids) {
                        log("banner Clicked");
                        notifyClickAd();
                    }

                    @Override
                    public void onCloseBanner(MBridgeIds ids) {
                        log(" onCloseBanner");
                        notifyCloseAd();
                    }

                    @Override
                    public void onLeaveApp(MBridgeIds ids) {
                        log("banner onLeaveApp");
                    }

                    @Override
                    public void onLoadFailed(MBridgeIds ids, String msg) {
                        log("onLoadFailed: " + msg);
                        // The SDK message only goes to the log; the host is given an empty reason.
                        notifyRequestAdFail("");
                    }

                    @Override
                    public void onLoadSuccessed(MBridgeIds ids) {
                        log("onLoadSuccessed");
                        notifyRequestAdSuccess();
                    }

                    @Override
                    public void onLogImpression(MBridgeIds ids) {
                        log("onLogImpression");
                        // The shown event comes from this impression callback, not from
                        // startShowAd.
                        notifyShowAd();
                    }

                    @Override
                    public void showFullScreen(MBridgeIds ids) {
                        log("banner showFullScreen");
                    }
                });

                // The view is only ever loaded from a bid payload; with no payload it is built but
                // nothing is requested.
                if (mMBBannerView != null && !TextUtils.isEmpty(mPayload)) {
                    mMBBannerView.loadFromBid(mPayload);
                }

            }
        });


        return true;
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
                if (rootView == null) {
                    return;
                }
                // Clears whatever the slot held before, so only this banner is in it.
                rootView.removeAllViews();
                RelativeLayout.LayoutParams rl;
                int screenWith = AppUtils.getScreenWidth(UserAppHelper.getApplication());//获取屏幕宽度
                int screenHeight = AppUtils.getScreenHeight(UserAppHelper.getApplication());//获取屏幕高度
                // Repeats the orientation test from the load step, so the layout box follows the
                // chosen banner size: 320 by 50 dp centred in landscape, full width by 56 dp in
                // portrait.
                if (screenWith > screenHeight) {
                    rl = new RelativeLayout.LayoutParams(AppUtils.dip2px(UserAppHelper.getApplication(), 320), AppUtils.dip2px(UserAppHelper.getApplication(), 50));
                } else {
                    rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AppUtils.dip2px(UserApp.curApp(), 56));
                }
                rl.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                if (mMBBannerView != null) {

                    // The view's request id is what gets reported as the creative id.
                    String adinfo = mMBBannerView.getRequestId();
                    log("creativeId:" + adinfo);
                    setCreativeId(adinfo);

                    mMBBannerView.setLayoutParams(rl);
                    rootView.addView(mMBBannerView);
                }
            }
        });
    }

    @Override
    public void receiveBidResult(boolean isWinner, double price, String reason, Map<String, Object> extra) {
        super.receiveBidResult(isWinner, price, reason, extra);
        // Without a stored bid there are no notice URLs, so only the base class handles the
        // result.
        if (resultBidder == null) return;
        notifyDisplayWinner(isWinner, resultBidder.getNurl(), resultBidder.getLurl(), price, reason);
    }


    @Override
    public void onPause() {
        if (mMBBannerView != null) {
            mMBBannerView.onPause();
        }
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        if (mMBBannerView != null) {
            // Frees the view's SDK resources when the host clears its cache.
            mMBBannerView.release();
        }
    }

    @Override
    public void onResume() {
        if (mMBBannerView != null) {
            mMBBannerView.onResume();
        }
    }
}
