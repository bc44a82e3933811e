/*
 * Drives an ironSource LevelPlay interstitial as a client-side bidding source. startRequestAd
 * parses the app key and instance id and initializes the SDK. It then either reuses an
 * interstitial that an earlier timed-out request left loaded, kept in IronSourceAdsManager under
 * the interstitial ad-type key, or starts a fresh load. The listener turns a ready ad into a
 * priced success through notifyIronAdLoad, which also resolves which network filled and how its
 * results are reported. requestC2STimeOut parks a still-running load in that shared cache, and
 * startShowAd registers impression reporting before showing.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.adv.core.AdsManager;
import com.google.ads.IronsourceReportManager;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

import gson.config.bean.local.VirIds;

import constants.AdCodes;
import app.perf.AdHelper;
import listener.InterstitialListener;
import config.AdPlatConfig;
import config.InterstitialConfig;
import utils.AppPurchaseManager;
import utils.IrsManager;
import utils.LogUtil;

import java.util.HashMap;
import java.util.List;

public  class IronSourceInterstitialC2SAdapter extends InterstitialAdapter {
    private static final String NETWORKNAME = "ironsource";
    public IronSourceInterstitialC2SAdapter(Context ctx, InterstitialConfig adzConfig, AdPlatConfig adPlatConfig, InterstitialListener adsListener) {
        super(ctx, adzConfig, adPlatConfig, adsListener);
    }
    /**
     * Virtual ids for the network that filled, resolved in notifyIronAdLoad; null when IrsManager
     * finds none.
     */
    private VirIds mVirIds = null;
    /**
     * Set when the current request reuses a cached load; onAdOpened then also emits the
     * timeout-show event.
     */
    private boolean isCacheInstance;
    /**
     * True only after loadIronAds ran, so a timeout before any load caches nothing.
     */
    private boolean isStartLoad;
    public static final int ADPLAT_C2S_ID = 235;
    private String childPlacementId;
    private String instanceid;
    /**
     * Filled only when another network fills; returned as-is by getExtraReportParameter.
     */
    private volatile HashMap<String, Object> extraReportParameter =
            new HashMap<String, Object>();

    /**
     * The listener is registered before loading because the SDK holds a single global interstitial
     * listener. The rotation request time is stamped before the child and union bid requests are
     * reported.
     */
    private void loadIronAds(){
        isStartLoad = true;
        IronSource.setLevelPlayInterstitialListener(levelPlayInterstitialListener);
        IronSource.loadInterstitial();
        setRotaRequestTime();
        reportChildBidRequest();
        reportUnionBidRequest();
    }
    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + "------Ironsource C2S Inter " + msg);
    }

    public LevelPlayInterstitialListener levelPlayInterstitialListener = new LevelPlayInterstitialListener() {
        @Override
        public void onAdLoadFailed(IronSourceError ironSourceError) {
            log( " onAdLoadFailed " + ironSourceError.toString() );
            notifyRequestAdFail(" onAdLoadFailed");
        }

        @Override
        public void onAdReady(AdInfo adInfo) {
            log( " onAdReady " );
            // A ready callback without ad info is treated as a failed request.
            if(adInfo == null){
                notifyRequestAdFail("");
            }else {
                notifyIronAdLoad(adInfo);
            }
        }

        @Override
        public void onAdOpened(AdInfo adInfo) {
            log( "onAdOpened" );
            notifyShowAd();
            if(isCacheInstance){
                // Only a reused cached load reports the timeout-show event when opened.
                adsOnAdTimeOutShowNewEvent(200);
            }
        }

        @Override
        public void onAdShowSucceeded(AdInfo adInfo) {
        }

        @Override
        public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
            log("onAdShowFailed" );
            // The SDK's own error code and message are passed through unchanged.
            notifyShowAdError(ironSourceError.getErrorCode(),ironSourceError.getErrorMessage());
        }

        @Override
        public void onAdClicked(AdInfo adInfo) {
            log("onAdClicked" );
            notifyClickAd();
        }

        @Override
        public void onAdClosed(AdInfo adInfo) {
            log("onAdClosed" );
            notifyCloseAd();
        }
    };

    private void notifyIronAdLoad( AdInfo adInfo) {

        if(adInfo == null){
            return;
        }

        log("onInterAdLoaded network "+adInfo.getAdNetwork() +" adUnit " + adInfo.getAdUnit()  + " instanceName " + adInfo.getInstanceName() + " instanceId "  + adInfo.getInstanceId() + " Revenue " + adInfo.getRevenue());

        // childPlacementId is resolved from the filling network, its instance id, the ad zone
        // config and the configured instance id. startShowAd later uses it for saving and
        // reporting prices.
        this.childPlacementId =
                IrsManager.getInstance().getIrsBiddingReportPid(adInfo.getAdNetwork(),adInfo.getInstanceId(), adzConfig,instanceid);
        mVirIds = IrsManager.getInstance().getIrsVirIdsByUnitid(childPlacementId, instanceid);
        setBidPlatformId(adInfo.getAdNetwork());

        // Revenue is the bid price. For example, 0.85 gives notifyRequestAdSuccess(0.85) plus a
        // union success report, while 0.0 or less is reported as a failed request.
        double revenue = adInfo.getRevenue();
        if(revenue > 0) {
            notifyRequestAdSuccess(revenue);
            reportUnionBidRequestSuccess(revenue);
        } else {
            notifyRequestAdFail("");
        }
    }

    // Fills from another network are reported through their virtual ids
    private void setBidPlatformId(String network) {
        // A fill by ironSource itself enables direct data reporting and skips the virtual-id
        // parameters.
        if(network.equals(NETWORKNAME)) {
            canReportData = true;
        } else{
            canReportData = false;
            // Without virtual ids, bidding reports are disabled and the extra parameters are not
            // updated.
            if(mVirIds == null) {
                canReportBidding = false;
                return;
            }
            if(mVirIds.bidding == 1) {
                canReportBidding = true;
            } else {
                canReportBidding = false;
            }
            extraReportParameter.put("platformId", mVirIds.platformId);
            extraReportParameter.put("adzPlat", mVirIds.adzPlat);
            extraReportParameter.put("adIdVals", mVirIds.virId);
            // isSubPlat carries the same value 5 that getMediationType returns.
            extraReportParameter.put("isSubPlat", 5);
            extraReportParameter.put("pPlatId", adPlatConfig.platId);
        }
    }
	
    @Override
    public int getMediationType() {
        return 5;
    }

    @Override
    public HashMap<String, Object> getExtraReportParameter() {
        return this.extraReportParameter;
    }

    @Override
    public boolean isLoaded() {
        log("interstitialAd isReady " + IronSource.isInterstitialReady());
        return IronSource.isInterstitialReady();
    }

    @Override
    public boolean isRequestingC2SInstanceAds() {
        IronSourceCache cache =
                IronSourceAdsManager.getIronSourceAds(""+ AdCodes.ADS_TYPE_INTERS);
        if (cache == null) {
            return false;
        }
        return !cache.isLoadAds();
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
    }

    public void reportChildBidRequest() {
        // One bid request is reported per admob virtual id, tagged with 5 and the parent platform
        // id.
        List<VirIds> admobPlatVirIds = adPlatConfig.admobPlatVirIds;
        if (null != admobPlatVirIds && !admobPlatVirIds.isEmpty()) {
            for (VirIds virId : admobPlatVirIds) {
                reportBidPriceRequest(virId.getPlatformId(), virId.getAdzPlat(),
                        virId.getVirId(), 5, adPlatConfig.platId);
            }
        }
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }

    @Override
    public void requestC2STimeOut() {
        log(" requestC2STimeOut ");
        // A timeout before loadIronAds ran, for example while init is still pending, leaves the
        // cache untouched.
        if (!isStartLoad) {
            return;
        }
        IronSourceCache cacheItem =
                new IronSourceCache(
                        ""
                                + AdCodes.ADS_TYPE_INTERS,
                        AdCodes.ADS_TYPE_INTERS);
        // The cache entry keeps the original rotation start time so a later reuse inherits this
        // request's timing.
        cacheItem.setStartRotaRequestTime(getStartRotaRequestTime());
        IronSourceAdsManager.putIronSourceAds(
                ""
                        + AdCodes.ADS_TYPE_INTERS,
                cacheItem);
    }

    @Override
    public boolean startRequestAd() {
        log( " 广告开始" );
        // adIdVals is read as "appKey,instanceId"; any further parts are ignored.
        String[] pids = adPlatConfig.adIdVals.split(",");
        if (pids.length < 2) {
            return false;
        }
        String appKey = pids[0];
        instanceid = pids[1];
        log("appkey : " + appKey);
        log("instanceid : " + instanceid);
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(instanceid)) {
            return false;
        }

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // In demand mode the adapter declines the request.
        if (IronSourceSdkManager.getInstance().isDemandMode()){
            return  false;
        }

        IronSourceSdkManager.getInstance().initIronsourceJhSDK(ctx, appKey, new IronSourceSdkManager.InitSuccessListener() {
            @Override
            public void onInitSuccess() {
                // Init may finish after this request already timed out, in which case nothing is
                // loaded.
                if (ctx == null || ((Activity) ctx).isFinishing() || isTimeOut) {
                    return;
                }
                IronSourceCache cache =
                        IronSourceAdsManager.getIronSourceAds(
                                "" + AdCodes.ADS_TYPE_INTERS);
                // While an earlier timed-out load is still pending, this request neither loads nor
                // reuses and just waits.
                if (cache != null && !cache.isLoadAds()) {
                    log("存在缓存但正在询价中");
                    return;
                } else if(cache != null && cache.isLoadAds()) {
                    // A completed entry is removed from the pool, but the local reference still
                    // holds it for the reuse check below.
                    log("存在缓存且已请求成功 移除缓存池");
                    IronSourceAdsManager.removeIronSourceAds(
                            ""
                                    + AdCodes.ADS_TYPE_INTERS);
                }

                // Reuse the interstitial already loaded by an earlier timed-out request
                if(cache != null && cache.isLoadAds() && isLoaded()){
                    isCacheInstance = true;
                    // The reused load takes over the start time recorded by the request that began
                    // it.
                    setStartRotaRequestTime(cache.getStartRotaRequestTime());
                    IronSource.setLevelPlayInterstitialListener(levelPlayInterstitialListener);
                    // The cached ad info is delivered after 500 ms on the main thread. The
                    // listener is re-registered first so this adapter receives the later show,
                    // click and close events.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            notifyIronAdLoad(cache.getAdInfo());
                        }
                    },500);

                }else {
                    loadIronAds();
                }
            }
        });
        return true;
    }
    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        // Bid price, lose price and losing platform are saved under childPlacementId before the
        // show.
        IronsourceReportManager.getInstance().saveBiddingPrice(childPlacementId, getAdPrice(), getLosePrice(), getLosePlat());
        // An impression listener keyed "interstitial" is registered on every show.
        IronSourceSdkManager.getInstance().registerImpressionDataListener("interstitial", new IronSourceSdkManager.ImpressionDataListener() {
            @Override
            public void onImpressionSuccess(ImpressionData impressionData) {
                log("onImpressionSuccess "+impressionData.toString());
                AdsManager.getInstance().ecpmCallBack(adzConfig.adzType,impressionData.getRevenue());
                String dspName = impressionData.getAdNetwork();
                boolean isIrsPlat = TextUtils.equals(dspName, NETWORKNAME);
                if (impressionData.getRevenue() > 0) {
                    // Revenue is scaled by 1,000,000 before formatting; for example 0.002 becomes
                    // 2000.0.
                    String ecpm =  AdHelper.formatRevenue(impressionData.getRevenue()*1000000.00);
                    // Own-network prices go through reportAdvPrice, other networks through
                    // IronsourceReportManager under childPlacementId. The union price is reported
                    // in both cases when revenue is positive.
                    if(isIrsPlat){
                        reportAdvPrice(ecpm, 1);
                    } else {
                        IronsourceReportManager.getInstance().reportPrice(childPlacementId, ecpm, "");
                    }
                    reportUnionAdvPrice(ecpm);
                }
                // The purchase event is reported for every impression, including zero revenue.
                AppPurchaseManager.PurchaseEvent purchaseEvent = new AppPurchaseManager.PurchaseEvent
                        (impressionData.getRevenue(),adPlatConfig.platId, adzConfig.adzCode,dspName);
                purchaseEvent.setPrecisionTypeStr(impressionData.getPrecision());
                AppPurchaseManager.getInstance().reportIrsAppPurchase(purchaseEvent);
            }
        });

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Readiness is checked again at run time; if the ad is no longer ready, nothing is
                // shown and no error is notified.
                if(IronSource.isInterstitialReady()){
                    log("IronSource showInterstitial ");
                    IronSource.showInterstitial();
                }
            }
        });

    }
}
