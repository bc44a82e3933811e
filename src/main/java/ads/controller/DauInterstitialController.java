/*
 * Runs an interstitial ad slot over BaseAdController. Adapters are built by reflection with this
 * controller as their InterstitialListener, and their events pass through the base controller
 * before reaching the app's InterstitialCallback. The constructor derives a display AdType from
 * adzCode, then calls init and initBid in that order. show reports a request, plays a loaded ad
 * and arms TimeShowRunnable, which onShowAd cancels; with nothing loaded it clears a stale bid
 * selection. Closing an ad immediately requests adapters again.
 */
package ads.controller;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.ads.adapters.AdapterBase;
import com.ads.adapters.InterstitialAdapter;

import java.lang.reflect.Constructor;

import config.AdPlatConfig;
import config.InterstitialConfig;
import listener.InterstitialCallback;
import listener.InterstitialListener;
import manager.AdapterManager;
import utils.LogUtil;

public class DauInterstitialController extends BaseAdController implements InterstitialListener
{

    public Context ctx;
    public String TAG = "DAUInterstitialController";
    /**
     * Both orientations start as ORIENTATION_PORTRAIT. mLoadOrientation is refreshed on every show
     * call, and mShowOrientation is set by onConfigChanged.
     */
    private int mLoadOrientation = Configuration.ORIENTATION_PORTRAIT;
    private int mShowOrientation = Configuration.ORIENTATION_PORTRAIT;
    public InterstitialCallback callbackListener;

    public DauInterstitialController(InterstitialConfig config, Context ctx, InterstitialCallback listener) {
        this.config = config;
        this.ctx = ctx;
        callbackListener = listener;
        AdType = "inters";
        // The lookup uses "inters" before AdType is renamed, so every variant shares the same
        // adapter classes.
        adapters = AdapterManager.getInstance().getAdapterClass().get(AdType);

        // config.adzCode must be non-null. "2" or "3" is tested first, so "A24" becomes "play
        // inters" and "A4" becomes "tplay inters"; a code containing none of these digits stays
        // "inters".
        if(config.adzCode.contains("2")||config.adzCode.contains("3")){
            AdType = "play inters";
        }else if(config.adzCode.contains("4")){
            AdType = "tplay inters";
        }
        config.AdType = AdType;

        super.init(ctx);

        initBid(ctx);
    }

    private void log(String content){
        LogUtil.LogDByDebug( TAG +"-"+ AdType +"-"+ content);
    }

    @Override
    public AdapterBase newDAUAdsdapter(Class<?> mAdapterCls, AdPlatConfig info) {
        AdapterBase newAdapter = null;
        try {
            // Adapters need a public (Context, InterstitialConfig, AdPlatConfig,
            // InterstitialListener) constructor. Any reflection or cast failure is printed and
            // returns null.
            Constructor constructor = mAdapterCls.getConstructor(Context.class, InterstitialConfig.class, AdPlatConfig.class, InterstitialListener.class);
            newAdapter = (InterstitialAdapter) constructor.newInstance(ctx, config, info, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newAdapter;
    }

    @Override
    public void onReceiveAdSuccess(InterstitialAdapter adapter) {
        // The base records the load before the app is told, so the app can rely on isLoaded inside
        // its callback.
        super.onAdLoaded(adapter);
        callbackListener.onReceiveAdSuccess();
    }

    @Override
    public void onReceiveAdFailed(InterstitialAdapter adapter, String adMessage) {
        // The app is not told here. Its failure event arrives through notifyReceiveAdFailed.
        super.onAdFailedToLoad(adapter,adMessage);
    }

    @Override
    public void notifyReceiveAdFailed(String adMessage)
    {
        callbackListener.onReceiveAdFailed( adMessage );
    }

    @Override
    public void onBidPrice(InterstitialAdapter adapter) {
        super.onAdBidPrice(adapter);
    }

    @Override
    public void onShowAd(InterstitialAdapter adapter)
    {
        // Display is confirmed, so the show timeout is cancelled. The platform back event is then
        // reported before the app callback.
        if(mHandler!=null)mHandler.removeCallbacks(TimeShowRunnable);

        reportIntersBack();
        callbackListener.onShowAd();
    }

    @Override
    public void onCloseAd(InterstitialAdapter adapter)
    {
        callbackListener.onCloseAd();
        super.onAdClosed(adapter);
        // Once the base has handled the close, a new round of adapter requests starts so another
        // interstitial can become ready.
        requestAdapters();
    }

    @Override
    public void onClickAd(InterstitialAdapter adapter)
    {
        callbackListener.onClickAd();
    }

    public void show()
    {
        if( config == null)
        {
            return;
        }
        // A request is reported on every call with a config, even when nothing is loaded.
        reportIntersRequest();
        if (isLoaded()) {
            log(" show ");
            super.show(new ShowListener() {
                @Override
                public void onAdSuccessShow() {
                    // If onShowAd does not arrive within getShowOutTime, TimeShowRunnable runs.
                    mHandler.postDelayed(TimeShowRunnable, getShowOutTime());
                }

                @Override
                public void onAdFailedToShow(String msg) {
                        // A failed show reaches the app as onReceiveAdFailed, carrying the show's
                        // message.
                        callbackListener.onReceiveAdFailed(msg);
                }
            });
        } else {
            log(" show false to load ");
            // No ad is loaded, yet a bid is flagged as loaded, so the bid flag and the selected
            // adapter are both cleared.
            if (isBidLoadSuccess())
            {
                setBidFalse();
                setSelectAdapter(null);
            }
        }

        // Runs whether or not an ad was shown, recording the current orientation as the load
        // orientation.
        setOrientation();
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public void close() {
        super.close();
    }

    private boolean needReload(InterstitialAdapter adapter) {
        return  adapter.reLoadByConfigChang() && mShowOrientation != mLoadOrientation;
    }

    public void onConfigChanged(int orientation) {
        // Stores the value for comparison with mLoadOrientation; it does not trigger a reload by
        // itself.
        mShowOrientation = orientation;
    }

    /**记录开始请求*/
    private void reportIntersRequest(){
        log("DAUInterstitialController reportIntersRequest");
        super.reportPlatformRequest();
    }

    /**记录整体回来*/
    private void reportIntersBack(){
        log("DAUInterstitialController reportIntersBack");
        // Without a config, the back report is skipped.
        if(config==null){
            return;
        }
        super.reportPlatformBack();
    }

    private void setBidClosed(){
        super.onAdClosed(mSelectAdapter);
    }

    /**加载的时候更新方向*/
    private void setOrientation(){
        // If ctx or its resources are null, mLoadOrientation keeps its previous value.
        if (ctx != null && ctx.getResources() != null) {
            mLoadOrientation = ctx.getResources().getConfiguration().orientation;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


}
