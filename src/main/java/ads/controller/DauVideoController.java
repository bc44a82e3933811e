/*
 * Runs a rewarded-video slot over BaseAdController, with bidding started through initBid. Adapters
 * are created by reflection with this controller as their RewardedStateListener, and each event
 * updates the base controller first before reaching the app's VideoCallback. Load results reach
 * the app only through setVideoStateCallBack, which re-reads isLoaded, so load success, load
 * failure and notifyReceiveAdFailed all report the controller's overall state. A successful show
 * arms two delayed runnables, but only TimeShowRunnable is cancelled when playback starts.
 */
package ads.controller;

import android.content.Context;
import android.content.Intent;

import com.ads.adapters.AdapterBase;
import com.ads.adapters.RewardedAdapter;

import java.lang.reflect.Constructor;

import config.AdPlatConfig;
import config.VideoConfig;
import listener.RewardedStateListener;
import listener.VideoCallback;
import manager.AdapterManager;
import utils.LogUtil;

public class DauVideoController extends BaseAdController implements RewardedStateListener
{
    public Context ctx;
    public String TAG = "DAUVideoController";
    public VideoCallback callbackListener;

    public DauVideoController(VideoConfig config, Context ctx, VideoCallback listener){
        this.config = config;
        this.ctx = ctx;
        callbackListener = listener;
        AdType = "video";
        // AdType stays "video" for every adzCode. It is stored in config before the adapter
        // classes are looked up.
        config.AdType = AdType;
        adapters = AdapterManager.getInstance().getAdapterClass().get(AdType);
        super.init(ctx);
        // initBid runs after init, once config, ctx, the listener and adapters are set.
        initBid(ctx);
    }

    private void log(String content){
        LogUtil.LogDByDebug( TAG +"-"+ AdType +"-"+ content);
    }

    @Override
    public AdapterBase newDAUAdsdapter(Class<?> mAdapterCls, AdPlatConfig info) {
        AdapterBase newAdapter = null;
        try {
            // Adapters need a public (Context, VideoConfig, AdPlatConfig, RewardedStateListener)
            // constructor. Any reflection or cast failure is printed and returns null.
            Constructor constructor = mAdapterCls.getConstructor(Context.class, VideoConfig.class, AdPlatConfig.class, RewardedStateListener.class);
            newAdapter = (RewardedAdapter) constructor.newInstance(ctx, config, info, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newAdapter;
    }

    @Override
    public void onVideoAdLoaded(RewardedAdapter adapter)
    {
        super.onAdLoaded(adapter);
        // The base has already counted this adapter, so the isLoaded check below includes it.
        setVideoStateCallBack();
    }

    @Override
    public void onVideoAdFailedToLoad(RewardedAdapter adapter, String errorMessage) {
        super.onAdFailedToLoad(adapter,errorMessage);
    }

    @Override
    public void notifyReceiveAdFailed(String adMessage){
        // Called for a failure notice. Because it goes through isLoaded, the app still receives
        // onVideoAdLoaded if another ad remains loaded.
        setVideoStateCallBack();
    }

    @Override
    public void onBidPrice(RewardedAdapter adapter) {
        super.onAdBidPrice(adapter);
    }

    @Override
    public void onVideoAdClosed(RewardedAdapter adapter) {

        callbackListener.onVideoAdClosed();
        // The app is told of the close before the base handles it.
        super.onAdClosed(adapter);
    }

    @Override
    public void setVideoStateCallBack () {
        // A failure is reported with an empty message because no adapter error is available at
        // this point.
        if (isLoaded())
            callbackListener.onVideoAdLoaded();
        else
            callbackListener.onVideoAdFailedToLoad( "" );
    }

    @Override
    public void onVideoAdClicked(RewardedAdapter adapter) {
        callbackListener.onVideoAdClick();
    }

    @Override
    public void onVideoRewarded(RewardedAdapter adapter,String rewardName) {

        callbackListener.onVideoRewarded( rewardName );
    }

    @Override
    public void onVideoStarted(RewardedAdapter adapter)
    {
        callbackListener.onVideoStarted();
        // Playback has started, so the show timeout armed in show is cancelled. When mHandler is
        // null the cancel is skipped.
        if(mHandler!=null)mHandler.removeCallbacks(TimeShowRunnable);
        super.onAdStarted(adapter);
    }

    @Override
    public void onVideoCompleted(RewardedAdapter adapter) {

        callbackListener.onVideoCompleted();
    }

    @Override
    public boolean isLoaded() {
        return super.isLoaded();
    }

    public void show()
    {
        if (isLoaded())
        {
            log(" show ");
            super.show(new ShowListener() {
                @Override
                public void onAdSuccessShow() {
                    mHandler.postDelayed(TimeShowRunnable, getShowOutTime());
                    // RequestAdRunnable is not removed in onVideoStarted. It therefore runs
                    // SHOW_REQUEST_TIME after a successful show even once playback has begun.
                    mHandler.postDelayed(RequestAdRunnable, SHOW_REQUEST_TIME);
                }

                @Override
                public void onAdFailedToShow(String msg) {
                    // The show message is dropped; the app receives the current load state
                    // instead.
                    setVideoStateCallBack();
                }
            });
        } else {
            log(" show false to load ");
            // The not-loaded path fires no callback. It only clears a bid that is flagged as
            // loaded, along with the selected adapter.
            if (isBidLoadSuccess())
            {
                setBidFalse();
                setSelectAdapter(null);
            }
        }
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

    /**视频开始*/
    public void reportVideoRequest(){
        // Without a config, the platform report is skipped.
        if(config==null){
            return;
        }
        super.reportPlatformRequest();
    }

    /**视频点击*/
    public void reportVideoClick(){
        log("DAUVideoController reportVideoClick");

        if(config==null){
            return;
        }
        super.reportPlatformClick();
    }

    public void reportVideoBack(){
        if(config==null){
            return;
        }
        super.reportPlatformBack();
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
