/*
 * Connects a splash zone to its adapters. The constructor sets the config, type and adapter
 * classes before init() posts the first request. initBid is never called, so bidding stays off and
 * only the waterfall loads. Load callbacks feed the shared zone logic, and either a close or a
 * round with nothing loaded stops the zone through close().
 */
package ads.controller;

import android.content.Context;
import android.view.ViewGroup;

import com.ads.adapters.AdapterBase;
import com.ads.adapters.SplashAdapter;

import java.lang.reflect.Constructor;

import config.AdPlatConfig;
import config.SplashConfig;
import listener.SplashAdapterListener;
import manager.AdapterManager;

/**
 * Splash zone: its adapters load one after another, each within the load time limit, and the first
 * that loads shows itself. The zone stops once that splash closed, or when none loaded in time.
 */
public class SplashController extends BaseAdController implements SplashAdapterListener {
    public Context ctx;

    public SplashController(SplashConfig config, Context context) {
        this.config = config;
        ctx = context;
        AdType = "splash";
        config.AdType = AdType;
        adapters = AdapterManager.getInstance().getAdapterClass().get(AdType);
        // The assignments above must precede init(), whose posted request reads them.
        super.init(context);
    }

    @Override
    public AdapterBase newDAUAdsdapter(Class<?> adapterClass, AdPlatConfig adsInfo) {
        try {
            Constructor<?> ctor = adapterClass.getConstructor(ViewGroup.class, Context.class, SplashConfig.class,
                    AdPlatConfig.class, SplashAdapterListener.class);
            // Built with a null container view; a public constructor with these five parameter
            // types is required, or the entry gets null.
            return (SplashAdapter) ctor.newInstance(null, ctx, config, adsInfo, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void notifyReceiveAdFailed(String desc) {
        close();
    }

    @Override
    public void onReceiveAdSuccess(SplashAdapter adapter) {
        super.onAdLoaded(adapter);
    }

    @Override
    public void onReceiveAdFailed(SplashAdapter adapter, String desc) {
        super.onAdFailedToLoad(adapter, desc);
    }

    @Override
    public void onBidPrice(SplashAdapter adapter) {
        super.onAdBidPrice(adapter);
    }

    @Override
    public void onShowAd(SplashAdapter adapter) {
        // A started splash is only logged.
        super.onAdStarted(adapter);
    }

    @Override
    public void onClickAd(SplashAdapter adapter) {
        // Clicks only reach the zone's log.
        super.reportPlatformClick();
    }

    @Override
    public void onCloseAd(SplashAdapter adapter) {
        close();
    }
}
