package com.adv.core;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ads.adapters.AdsSdkInitializer;
import com.ads.adapters.BaseAdsSdkInitializer;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import ads.controller.AdZoneController;
import ads.controller.BannerController;
import ads.controller.CollapsibleBannerController;
import ads.controller.DauClusterVideoController;
import ads.controller.DauInterstitialController;
import ads.controller.DauVideoController;
import ads.controller.InterstitialController;
import ads.controller.SplashController;
import app.callback.GameCallbackHelper;
import app.callback.SdkCallback;
import config.AdPlatConfig;
import config.AdzConfig;
import config.BannerConfig;
import config.InterstitialConfig;
import config.SplashConfig;
import config.VideoConfig;
import listener.CollaspBannerCallback;
import listener.InterstitialCallback;
import listener.VideoCallback;

/**
 * The ads side's way to the game: the app's ad zones (shipped in the assets), the game's asks as
 * static calls, and each zone's results handed to the game through the SDK's callbacks.
 */
public class AdsManager {
    public static final String ZONES_FILE = "ad_zones.json";
    private static final AdsManager instance = new AdsManager();

    /** The app's zones, one of each kind. */
    static class Zones {
        VideoConfig video, clusterVideo;
        InterstitialConfig inters, gameInters;
        BannerConfig collaspBanner, banner;
        SplashConfig splash;
    }

    private final Map<String, Zone> zones = new HashMap<>();
    private Activity activity;

    public static AdsManager getInstance() {
        return instance;
    }

    /** An impression's revenue goes to the game as AdECPMCallBack. */
    public void ecpmCallBack(int adzType, double revenue) {
        GameCallbackHelper.create().onAdEcpm(adzType, revenue);
    }

    /**
     * Runs on the game scene: starts the ad SDK with the first platform entry it serves, then one
     * controller per zone. The zones of an earlier game scene are stopped first.
     */
    public void init(Activity activity) {
        for (Zone zone : zones.values()) {
            zone.controller.close();
        }
        zones.clear();
        this.activity = activity;
        Zones z;
        try (Reader reader = new InputStreamReader(activity.getAssets().open(ZONES_FILE), StandardCharsets.UTF_8)) {
            z = new Gson().fromJson(reader, Zones.class);
        } catch (IOException e) {
            throw new IllegalStateException("no " + ZONES_FILE, e);
        }
        startSdk(new AdsSdkInitializer(), z.video, z.clusterVideo, z.inters, z.gameInters, z.collaspBanner,
                z.banner, z.splash);
        Zone zone = add(z.video);
        zone.controller = new DauVideoController(z.video, activity, zone);
        zone = add(z.clusterVideo);
        zone.controller = new DauClusterVideoController(z.clusterVideo, activity, zone);
        zone = add(z.inters);
        zone.controller = new DauInterstitialController(z.inters, activity, zone);
        zone = add(z.gameInters);
        zone.controller = new InterstitialController(z.gameInters, activity, zone);
        zone = add(z.collaspBanner);
        zone.controller = new CollapsibleBannerController(z.collaspBanner, activity, zone);
        zone = add(z.banner);
        zone.controller = new BannerController(z.banner, activity, zone);
        add(z.splash).controller = new SplashController(z.splash, activity);
    }

    private Zone add(AdzConfig config) {
        Zone zone = new Zone(config);
        zones.put(config.adzCode, zone);
        return zone;
    }

    /** Whether the zone's video can show now; the game's video button hears it too. */
    public static boolean isVideoReady(String adzCode) {
        Zone zone = instance.zones.get(adzCode);
        boolean ready = zone != null && zone.config instanceof VideoConfig && loaded(zone);
        game().onVideoButtonStatus(ready ? 1 : 0);
        return ready;
    }

    /** Shows the zone's video: the game hears videoShow when it starts, and afterVideo with the reward. */
    public static void showVideo(String adzCode, int videoFlag) {
        Zone zone = instance.zones.get(adzCode);
        if (zone == null || !(zone.config instanceof VideoConfig) || !loaded(zone)) {
            game().onAfterVideoNotRewarded(videoFlag, System.currentTimeMillis());
            return;
        }
        zone.videoFlag = videoFlag;
        zone.rewarded = false;
        if (zone.controller instanceof DauVideoController) {
            ((DauVideoController) zone.controller).show();
        } else {
            ((DauClusterVideoController) zone.controller).show();
        }
    }

    /** Shows the zone's interstitial: the game hears showInterstitialResult, then showInterstitialClose. */
    public static void showInterstitial(String adzCode) {
        Zone zone = instance.zones.get(adzCode);
        if (zone == null || !(zone.config instanceof InterstitialConfig) || !loaded(zone)) {
            game().onShowInterstitialResult(0);
            return;
        }
        if (zone.controller instanceof DauInterstitialController) {
            ((DauInterstitialController) zone.controller).show();
        } else {
            ((InterstitialController) zone.controller).show();
        }
    }

    /** Shows the zone's banner (the collapsible one or the bidding one) now, or once it has loaded. */
    public static void showBanner(String adzCode) {
        Zone zone = instance.zones.get(adzCode);
        if (zone != null && zone.config instanceof BannerConfig) {
            zone.wanted = true;
            if (loaded(zone)) {
                instance.putOnScreen(zone);
            }
        }
    }

    /** Hides the zone's banner: the controller's close takes it off screen and stops the zone. */
    public static void hideBanner(String adzCode) {
        Zone zone = instance.zones.get(adzCode);
        if (zone != null && zone.config instanceof BannerConfig) {
            zone.wanted = false;
            zone.controller.close();
        }
    }

    /** Loaded, or else a new request is started for a later ask. */
    private static boolean loaded(Zone zone) {
        if (zone.controller.isLoaded()) {
            return true;
        }
        zone.controller.requestAdapters();
        return false;
    }

    /** The collapsible banner goes at the bottom of the game scene, the bidding banner at the top. */
    private void putOnScreen(Zone zone) {
        boolean collasp = zone.controller instanceof CollapsibleBannerController;
        View view = collasp ? ((CollapsibleBannerController) zone.controller).getAdView()
                : ((BannerController) zone.controller).getAdView();
        if (view.getParent() == null) {
            activity.addContentView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, collasp ? Gravity.BOTTOM : Gravity.TOP));
        }
        if (collasp) {
            ((CollapsibleBannerController) zone.controller).show();
        } else {
            ((BannerController) zone.controller).show();
        }
    }

    public void pause() {
        for (Zone zone : zones.values()) {
            zone.controller.pause();
        }
    }

    public void resume() {
        for (Zone zone : zones.values()) {
            zone.controller.resume();
        }
    }

    public void onBackPressed() {
        for (Zone zone : zones.values()) {
            zone.controller.onBackPressed();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (Zone zone : zones.values()) {
            zone.controller.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void startSdk(BaseAdsSdkInitializer sdk, AdzConfig... configs) {
        for (AdzConfig zone : configs) {
            for (AdPlatConfig info : zone.adPlatDistribConfigs) {
                if (Arrays.stream(sdk.getPLAT_IDS()).anyMatch(id -> id == info.platId)) {
                    sdk.initAdsSdk(activity.getApplication(), info.adIdVals);
                    return;
                }
            }
        }
    }

    /** The game's callbacks; both of create()'s picks are SdkCallbacks. */
    private static SdkCallback game() {
        return (SdkCallback) GameCallbackHelper.create();
    }

    /** One zone: its controller, and its results as the game hears them. */
    private class Zone implements VideoCallback, InterstitialCallback, CollaspBannerCallback {
        final AdzConfig config;
        AdZoneController controller;
        int videoFlag;
        boolean rewarded;
        /** The game asked for the banner and has not hidden it. */
        boolean wanted;

        Zone(AdzConfig config) {
            this.config = config;
        }

        @Override
        public void onVideoAdLoaded() {
            game().onVideoButtonStatus(1);
        }

        @Override
        public void onVideoAdFailedToLoad(String error) {
            game().onVideoButtonStatus(0);
        }

        @Override
        public void onVideoStarted() {
            game().onVideoShow(videoFlag);
        }

        @Override
        public void onVideoRewarded(String rewardName) {
            rewarded = true;
        }

        @Override
        public void onVideoCompleted() {
        }

        /** afterVideo: result 1 with the reward, 0 without. */
        @Override
        public void onVideoAdClosed() {
            if (rewarded) {
                game().onAfterVideoRewarded(videoFlag);
            } else {
                game().onAfterVideoNotRewarded(videoFlag, System.currentTimeMillis());
            }
        }

        @Override
        public void onVideoAdClick() {
            onClickAd();
        }

        /** A wanted banner shows once its adapter has taken in the load it reports. */
        @Override
        public void onReceiveAdSuccess() {
            controller.mHandler.post(() -> {
                if (wanted) {
                    putOnScreen(this);
                }
            });
        }

        @Override
        public void onReceiveAdFailed(String error) {
        }

        @Override
        public void onShowAd() {
            if (config instanceof InterstitialConfig) {
                game().onShowInterstitialResult(1);
            }
        }

        @Override
        public void onClickAd() {
            game().onAdsClick(config.adzType);
        }

        @Override
        public void onCloseAd() {
            if (config instanceof InterstitialConfig) {
                game().onInterstitialClose();
            }
        }
    }
}
