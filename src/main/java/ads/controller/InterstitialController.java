/*
 * Runs interstitial ads. Adapter classes are built by reflection with this controller as their
 * listener, and the cluster base class picks and shows a loaded one. Adapter events are passed on
 * to the app's InterstitialCallback. show() reports a request first and shows only when loaded,
 * arming a timeout that onShowAd cancels. The lifecycle overrides only delegate to the base class.
 */
package ads.controller;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ads.adapters.AdapterBase;
import com.ads.adapters.InterstitialAdapter;

import java.lang.reflect.Constructor;

import config.AdPlatConfig;
import config.InterstitialConfig;
import constants.AdCodes;
import listener.InterstitialCallback;
import listener.InterstitialListener;
import manager.AdapterManager;
import utils.LogUtil;

/** Interstitial ad controller forwarding adapter events to the app callback. */
public class InterstitialController extends ClusterAdController implements InterstitialListener{
	public String TAG = "DAUClusterInterstitialController";
	public Context ctx;
	public InterstitialCallback callbackListener;


	
	public InterstitialController(InterstitialConfig config, Context context,
			InterstitialCallback adsListener) {
		this.config = config;
		this.ctx = context;
		this.callbackListener = adsListener;
		AdType = "inters";
		// The lookup uses "inters" before AdType may become "game_inters" for the
		// ADS_CODE_INTERSTITAL5 zone. config.AdType is assigned after the rename, so it carries
		// the renamed value.
		adapters = AdapterManager.getInstance().getAdapterClass().get(AdType);
		if(TextUtils.equals(config.adzCode, AdCodes.ADS_CODE_INTERSTITAL5)){
			AdType = "game_inters";
		}
		config.AdType = AdType;
		super.init(context);
	}

	private void log(String msg){
		LogUtil.LogDByDebug(TAG + "-" + AdType + "-" + msg);
	}
	
	@Override
	public AdapterBase newDAUAdsdapter(Class<?> adapterClass, AdPlatConfig adsInfo) {
		try {
			// The adapter class needs a public constructor taking (Context, InterstitialConfig,
			// AdPlatConfig, InterstitialListener). Any reflection or constructor failure is
			// printed and returns null.
			Constructor<?> ctor = adapterClass.getConstructor(Context.class, InterstitialConfig.class, AdPlatConfig.class,
					InterstitialListener.class);
			return (InterstitialAdapter) ctor.newInstance(new Object[] { ctx, config, adsInfo, this });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void pause() {
		super.pause();
	}

	@Override
	public void resume() {
		super.resume();
	}

	private void reportIntersRequest(){
		log("DAUInterstitialController reportIntersRequest");
		super.reportPlatformRequest();
	}
	
	private void reportIntersBack(){
		log("DAUInterstitialController reportIntersBack");
		if(config == null){return;}
		super.reportPlatformBack();
	}

	@Override
	public void onReceiveAdSuccess(InterstitialAdapter adapter) {
		super.onAdLoaded(adapter);
		callbackListener.onReceiveAdSuccess();
	}

	/**
	 * Load failures go only to the base class; the app callback is not told here.
	 */
	@Override
	public void onReceiveAdFailed(InterstitialAdapter adapter, String desc) {
		super.onAdFailedToLoad(adapter, desc);
	}

	@Override
	public void onClickAd(InterstitialAdapter adapter) {
		callbackListener.onClickAd();
	}

	/**
	 * The app is told before the base class records the close; no new load is started here.
	 */
	@Override
	public void onCloseAd(InterstitialAdapter adapter) {
		callbackListener.onCloseAd();
		super.onAdClosed(adapter);
	}

	@Override
	public void onShowAd(InterstitialAdapter adapter) {
		
		// Cancels the show timeout, reports the platform back, notifies the app, and only then
		// tells the base class the ad started.
		if (mHandler != null) {
			mHandler.removeCallbacks(TimeShowRunnable);
		}
		reportIntersBack();
		callbackListener.onShowAd();
		super.onAdStarted(adapter);
	}


	@Override
	public void onBidPrice(InterstitialAdapter adapter) {
		super.onAdBidPrice(adapter);
	}
	
	
	/**
	 * A null config returns with no callback. The request is reported before the loaded check, so
	 * it is counted even when nothing is shown, and an unloaded ad gets no callback.
	 */
	public void show(){
		if(config == null){
			return;
		}
		reportIntersRequest();
		if(isLoaded()){
			log(" show ");
		    super.show(new ClusterShowListener() {
				@Override
				public void onAdSuccessShow() {
					// If onShowAd does not arrive within getShowOutTime, TimeShowRunnable fires.
					mHandler.postDelayed(TimeShowRunnable, getShowOutTime());
				}

				@Override
				public void onAdFailedToShow(String reson) {
					InterstitialController.this.callbackListener.onReceiveAdFailed(reson);
				}
			});
		}
	}

}
