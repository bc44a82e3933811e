/* Stand-in for the IronSource LevelPlay SDK 7: only the members the app calls. */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.AdInventory;
import standin.AdScreen;

/** The app key is the interstitial's placement in standin.AdInventory; events go to the listener set when they happen. */
public class IronSource {
    public enum AD_UNIT { INTERSTITIAL }

    private static Activity activity;
    private static String appKey;
    private static LevelPlayInterstitialListener interstitialListener;
    private static AdInventory.Ad interstitial;
    private static final List<ImpressionDataListener> impressionListeners = new CopyOnWriteArrayList<>();

    public static void init(Activity act, String key, InitializationListener listener, AD_UNIT... units) {
        activity = act;
        appKey = key;
        // The ad units are ignored and success is reported without checking the key; the
        // interstitial is later loaded from standin.AdInventory with the app key as its placement.
        new Handler(Looper.getMainLooper()).post(listener::onInitializationComplete);
    }

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener) {
        interstitialListener = listener;
    }

    /**
     * The listener is dropped, so rewarded-video events never reach it; the SDK keeps it and
     * reports to it.
     */
    public static void setLevelPlayRewardedVideoManualListener(LevelPlayRewardedVideoManualListener listener) {
    }

    public static void addImpressionDataListener(ImpressionDataListener listener) {
        impressionListeners.add(listener);
    }

    private static AdInfo info(AdInventory.Ad ad) {
        return new AdInfo("interstitial", "ironsource", ad.creativeId(), ad.price);
    }

    public static void loadInterstitial() {
        interstitial = null;
        AdInventory.load(appKey, ad -> {
            interstitial = ad;
            interstitialListener.onAdReady(info(ad));
        }, error -> interstitialListener.onAdLoadFailed(new IronSourceError(509, error)));
    }

    public static boolean isInterstitialReady() {
        return interstitial != null;
    }

    public static void showInterstitial() {
        AdInventory.Ad ad = interstitial;
        if (ad == null) {
            interstitialListener.onAdShowFailed(new IronSourceError(509, "no ads to show"), null);
            return;
        }
        interstitial = null;
        AdScreen.show(activity, ad, new AdScreen.Events() {
            @Override
            public void onStart() {
                interstitialListener.onAdOpened(info(ad));
                for (ImpressionDataListener l : impressionListeners) {
                    l.onImpressionSuccess(new ImpressionData("interstitial", "ironsource", ad.price));
                }
                interstitialListener.onAdShowSucceeded(info(ad));
            }

            @Override
            public void onClick() {
                interstitialListener.onAdClicked(info(ad));
            }

            @Override
            public void onEnd() {
                interstitialListener.onAdClosed(info(ad));
            }
        });
    }
}
