package com.ads.adapters;

import android.app.Activity;
import android.content.Context;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.impressionData.ImpressionData;

import java.util.HashMap;
import java.util.Map;

/** Starts IronSource (LevelPlay) as the mediation with the app key, and hands on its impression data per ad unit. */
public class IronSourceSdkManager extends SdkInitManager {
    private static final IronSourceSdkManager instance = new IronSourceSdkManager();
    private final Map<String, ImpressionDataListener> impressionListeners = new HashMap<>();

    public interface InitSuccessListener {
        void onInitSuccess();
    }

    public interface ImpressionDataListener {
        void onImpressionSuccess(ImpressionData impressionData);
    }

    public static IronSourceSdkManager getInstance() {
        return instance;
    }

    /** IronSource runs here as the mediation, never as a bidder of another one. */
    public boolean isDemandMode() {
        return false;
    }

    public void initIronsourceJhSDK(Context ctx, String appKey, InitSuccessListener listener) {
        initSDK(ctx, appKey, new InitCallback() {
            @Override
            public void onInitSucceed(Object value) {
                listener.onInitSuccess();
            }

            @Override
            public void onInitFail(Object msg) {
            }
        });
    }

    @Override
    protected void startSdk(Context ctx, String appKey) {
        IronSource.addImpressionDataListener(data -> {
            ImpressionDataListener l = impressionListeners.get(data.getAdUnit());
            if (l != null) {
                l.onImpressionSuccess(data);
            }
        });
        IronSource.init((Activity) ctx, appKey, this::initSucceed, IronSource.AD_UNIT.INTERSTITIAL);
    }

    /** The ad unit's impressions go to this listener, in place of the one before. */
    public void registerImpressionDataListener(String adUnit, ImpressionDataListener listener) {
        impressionListeners.put(adUnit, listener);
    }
}
