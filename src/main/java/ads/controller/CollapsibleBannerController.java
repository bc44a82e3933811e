/*
 * Runs a collapsible banner. Adapter classes are built by reflection and all draw into one shared
 * BannerClickTracker view. Their load, click, show and close events go to the app's
 * CollaspBannerCallback. show() displays only when the base class reports a loaded ad, then arms a
 * show timeout that onShowAd cancels. For bannerType 1 it also arms a hide runnable that removes
 * the banner after banRefreshTime seconds. hideBanner, close and destroy all detach the view and
 * cancel that pending hide.
 */
package ads.controller;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ads.adapters.AdapterBase;
import com.ads.adapters.NativeBannerAdapter;

import java.lang.reflect.Constructor;

import config.AdPlatConfig;
import config.BannerConfig;
import listener.CollaspBannerCallback;
import listener.CollaspBannerShowListener;
import listener.NativeBannerAdapterListener;
import manager.AdapterManager;
import utils.LogUtil;
import app.banner.BannerClickTracker;

/** Collapsible banner controller; type-1 banners are hidden again after the refresh time. */
public class CollapsibleBannerController extends BaseAdController implements NativeBannerAdapterListener{
	public String TAG = "DAUCollaspBannerController";
	public BannerClickTracker adView;
	public Context ctx;
	
	public CollaspBannerCallback callbackListener;

	private CollaspBannerShowListener collaspBannerShowListener;
	
	/**
	 * Posted by show only when config is null or bannerType is 1. It takes the banner off screen
	 * first, then tells the show listener (if one was set) that the collapsible display has ended.
	 */
	public Runnable HiddenCollaspBannerRunable = new Runnable() {
		@Override
		public void run() {
			log("HiddenCollaspBannerRunable run");
			hideBanner();
			if(collaspBannerShowListener!=null){
				collaspBannerShowListener.onCollaspBannerResult();
			}
		}
	};
	
	public CollapsibleBannerController(BannerConfig config, Context context,
			CollaspBannerCallback adsListener) {
		
		this.config = config;
		ctx = context;
		callbackListener = adsListener;
		AdType = "collaspBanner";
		config.AdType = AdType;
		// Adapter classes are looked up under "collaspBanner" before AdType is renamed below. The
		// lookup key and config.AdType therefore keep that value, while the renamed AdType only
		// affects later uses such as the log prefix.
		adapters = AdapterManager.getInstance().getAdapterClass().get(AdType);
		if(config.bannerType == 1){
			AdType = "collasp banner";
		}else if(config.bannerType == 2){
			AdType = "banner3";
		}
		// Base init runs before initBid and before adView exists.
		super.init(context);
		initBid(context);
		
		// The view is created once and reused. newDAUAdsdapter hands this same view to every
		// adapter it builds.
		if (adView == null) {
			adView = new BannerClickTracker(ctx);
		}
		// Fires if onShowAd has not cancelled it within getShowOutTime after a show. It tells the
		// adapter then showing to handle the timeout, and skips when none is set.
		TimeShowRunnable = new Runnable() {
			@Override
			public void run(){
				AdapterBase adapter = mShowAdapter;
				if(adapter != null){
					log("TimeShowRunnable platId "+ adapter.getAdPlatId());
					mShowAdapter.notifyShowTimeOut();
				}
			}
		};
	}

	private void log(String msg){
		LogUtil.LogDByDebug(TAG + "-" + AdType + "-" + msg);
	}

	private void reportIntersRequest(){
		log(" reportIntersRequest");
		super.reportPlatformRequest();
	}
	
	private void reportIntersBack(){
		log(" reportIntersBack");
		if(config == null){return;}
		super.reportPlatformBack();
	}

	public RelativeLayout getAdView() {
		return adView;
	}


	@Override
	public AdapterBase newDAUAdsdapter(Class<?> adapterClass, AdPlatConfig adsInfo) {
		// The adapter class must have a public constructor taking exactly (ViewGroup, Context,
		// BannerConfig, AdPlatConfig, NativeBannerAdapterListener). A missing constructor, an
		// exception inside it, or a failed cast is printed and yields null.
		try {
			Constructor<?> ctor = adapterClass.getConstructor(new Class[] {ViewGroup.class, Context.class,
					BannerConfig.class, AdPlatConfig.class, NativeBannerAdapterListener.class });
			return (NativeBannerAdapter) ctor.newInstance(new Object[] {
					adView, ctx, config, adsInfo, this });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	public void notifyReceiveAdFailed(String desc) {
		log(" notifyReceiveAdFailed");
		callbackListener.onReceiveAdFailed(desc);
	}
	
	/**
	 * After hiding, the context is dropped, so adapters built after destroy receive a null
	 * Context.
	 */
	public void destroy() {
		log("destroy");
		hideBanner();
		ctx = null;
	}

	
	/**
	 * Finishes the showing adapter, empties the banner view and detaches it from whatever parent
	 * holds it. The hide runnable is cancelled under the same condition show uses to post it, so a
	 * manual hide never leaves a pending one behind.
	 */
	public void hideBanner() {
		log("close "+mShowAdapter);
		if(mShowAdapter != null){
			mShowAdapter.finish();
		}
		if (adView != null) {
			adView.removeAllViews();
			ViewGroup parent = (ViewGroup) adView.getParent();
			if (parent != null){
				parent.removeView(adView);
			}
		}
		if(this.mHandler!=null&&(config==null ||((BannerConfig)config).bannerType==1)){
			mHandler.removeCallbacks(HiddenCollaspBannerRunable);
		}
	}
	
	
	@Override
	public void onReceiveAdSuccess(NativeBannerAdapter adapter) {
		log("onReceiveAdSuccess");
		super.onAdLoaded(adapter);
		callbackListener.onReceiveAdSuccess();
	}


	@Override
	public void onReceiveAdFailed(NativeBannerAdapter adapter, String desc) {
		log("onReceiveAdFailed ");
		super.onAdFailedToLoad(adapter, desc);
		callbackListener.onReceiveAdFailed(desc);
	}


	@Override
	public void onClickAd(NativeBannerAdapter adapter) {
		callbackListener.onClickAd();
	}


	@Override
	public void onCloseAd(NativeBannerAdapter adapter) {
		log(" onCloseAd");
		callbackListener.onCloseAd();
		super.onAdClosed(adapter);
		// Starts a fresh load right after a close, so another banner can be ready for the next
		// show.
		requestAdapters();
	}


	@Override
	public void onShowAd(NativeBannerAdapter adapter) {
		// Cancels the show timeout armed in show, since the adapter has confirmed the display.
		if (mHandler != null) {
			mHandler.removeCallbacks(TimeShowRunnable);
		}
		reportIntersBack();
		callbackListener.onShowAd();
	}


	@Override
	public void onBidPrice(NativeBannerAdapter adapter) {
		super.onAdBidPrice(adapter);
	}

	/** The game's hide: the banner goes off screen and the zone stops. */
	@Override
	public void close() {
		hideBanner();
		super.close();
	}

	/**
	 * A null config is answered with onCloseAd at once. Otherwise the base show runs only when
	 * something is loaded, and success arms both the timeout and, for type 1, the timed hide.
	 */
	public void show(){
		if(config == null){
			callbackListener.onCloseAd();
			return;
		}
		if (isLoaded()) {
			log(" show ");
			super.show(new ShowListener(){

				@Override
				public void onAdSuccessShow() {
					mHandler.postDelayed(TimeShowRunnable, getShowOutTime());
					
					if(mHandler!=null&&(config==null ||((BannerConfig)config).bannerType==1)){
						// Example: banRefreshTime 15 gives 15 * 1000.0 = 15000 ms, and 2.5 gives
						// 2500 ms. The 30000 ms default applies only when config is null. Removing
						// before posting keeps a single pending hide across repeated shows.
						int refreshTime = 30*1000;
						if(config!=null){
							refreshTime = new Double(((BannerConfig)config).banRefreshTime*1000.0).intValue();
						}
						log(" CollaspBanner refreshTime "+refreshTime);
						mHandler.removeCallbacks(HiddenCollaspBannerRunable);
						mHandler.postDelayed(HiddenCollaspBannerRunable, refreshTime);
					}
				}

				@Override
				public void onAdFailedToShow(String reson) {
					CollapsibleBannerController.this.callbackListener.onReceiveAdFailed(reson);
				}
			});
		} else {
			log(" show false to load ");
			// A successful bid load that cannot be shown has its bid flag reset and its selected
			// adapter cleared. The app is then told the banner closed.
			if (isBidLoadSuccess()) {
				setBidFalse();
				setSelectAdapter(null);
			}
			callbackListener.onCloseAd();
		}
	}

	public void setCollaspBannerShowListener(CollaspBannerShowListener listener){
		this.collaspBannerShowListener=listener;
	}
}
