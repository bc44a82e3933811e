/*
 * Connects a banner zone to the app. The constructor fills in the config, type and adapter classes
 * before init() posts the first request, then turns bidding on. Adapter callbacks feed the shared
 * zone logic and the app's callback; a close reaches the app first and then lets the zone request
 * again. close() takes the banner view off screen before the zone stops.
 */
package ads.controller;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ads.adapters.AdapterBase;
import com.ads.adapters.BaseBannerAdapter;

import java.lang.reflect.Constructor;

import app.banner.BannerClickTracker;
import config.AdPlatConfig;
import config.BannerConfig;
import listener.BannerAdapterListener;
import listener.CollaspBannerCallback;
import manager.AdapterManager;
import utils.LogUtil;

/** Banner zone of the bidding banners: the best bid loads and shows in the zone's banner view. */
public class BannerController extends BaseAdController implements BannerAdapterListener {
    public String TAG = "DAUBannerController";
    /**
     * The view every banner adapter is built into; the app places it through getAdView().
     */
    public BannerClickTracker adView;
    public Context ctx;
    public CollaspBannerCallback callbackListener;

    public BannerController(BannerConfig config, Context context, CollaspBannerCallback adsListener) {
        this.config = config;
        ctx = context;
        callbackListener = adsListener;
        AdType = "banner";
        config.AdType = AdType;
        // Adapter classes registered for the banner type; a null here leaves the zone without
        // adapters.
        adapters = AdapterManager.getInstance().getAdapterClass().get(AdType);
        adView = new BannerClickTracker(ctx);
        // init() posts the first request, so the assignments above must come first.
        super.init(context);
        initBid(context);
    }

    public RelativeLayout getAdView() {
        return adView;
    }

    @Override
    public AdapterBase newDAUAdsdapter(Class<?> adapterClass, AdPlatConfig adsInfo) {
        try {
            // Each adapter class needs a public constructor with exactly these five parameter
            // types; any failure returns null, so that entry gets no adapter.
            Constructor<?> ctor = adapterClass.getConstructor(ViewGroup.class, Context.class, BannerConfig.class,
                    AdPlatConfig.class, BannerAdapterListener.class);
            return (BaseBannerAdapter) ctor.newInstance(adView, ctx, config, adsInfo, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void notifyReceiveAdFailed(String desc) {
        callbackListener.onReceiveAdFailed(desc);
    }

    @Override
    public void onReceiveAdSuccess(BaseBannerAdapter adapter) {
        // The zone's state is updated before the app hears of the load.
        super.onAdLoaded(adapter);
        callbackListener.onReceiveAdSuccess();
    }

    @Override
    public void onReceiveAdFailed(BaseBannerAdapter adapter, String desc) {
        super.onAdFailedToLoad(adapter, desc);
    }

    @Override
    public void onBidPrice(BaseBannerAdapter adapter) {
        super.onAdBidPrice(adapter);
    }

    @Override
    public void onShowAd(BaseBannerAdapter adapter) {
        callbackListener.onShowAd();
    }

    @Override
    public void onClickAd(BaseBannerAdapter adapter) {
        callbackListener.onClickAd();
    }

    @Override
    public void onCloseAd(BaseBannerAdapter adapter) {
        // The app hears of the close before the zone requests the next banner.
        callbackListener.onCloseAd();
        super.onAdClosed(adapter);
    }

    /** Shows the best loaded banner; with none loaded the caller hears a failure. */
    public void show() {
        LogUtil.LogDByDebug(TAG + " show");
        super.show(new ShowListener() {
            @Override
            public void onAdSuccessShow() {
            }

            @Override
            public void onAdFailedToShow(String msg) {
                // A failed show reaches the app as a load failure.
                callbackListener.onReceiveAdFailed(msg);
            }
        });
    }

    /** The game's hide: the banner goes off screen and the zone stops. */
    @Override
    public void close() {
        // Empties the view and detaches it from its parent, then the zone stops.
        adView.removeAllViews();
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        super.close();
    }
}
