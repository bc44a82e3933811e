package ads.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ads.adapters.IronSourceAdsManager;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import config.AdInfo2;
import config.InterstitialConfig;
import constants.AdCodes;
import host.HostActivity;
import lifecycle.GameManager;
import listener.InterstitialCallback;
import standin.AdInventory;
import standin.AdScreen;

@RunWith(RobolectricTestRunner.class)
public class InterstitialControllerTest {
    static final String CACHE_KEY = "" + AdCodes.ADS_TYPE_INTERS;
    final Activity activity = Robolectric.buildActivity(HostActivity.class).setup().get();

    @Before
    public void gameSceneUp() {
        for (int i = 0; i < 10 && GameManager.getInstance().getContext() == null; i++) {
            idle(1);
        }
    }
    final List<String> events = new ArrayList<>();
    final InterstitialCallback callback = new InterstitialCallback() {
        public void onReceiveAdSuccess() { events.add("received"); }
        public void onReceiveAdFailed(String error) { events.add("failed"); }
        public void onShowAd() { events.add("shown"); }
        public void onClickAd() { events.add("click"); }
        public void onCloseAd() { events.add("closed"); }
    };

    static InterstitialConfig zone(boolean amazon) {
        InterstitialConfig config = new InterstitialConfig();
        config.adzCode = "INTERSTITAL1";
        config.adzType = AdCodes.ADS_TYPE_INTERS;
        config.adPlatDistribConfigs.add(new AdInfo2(235, "isKey,inst1"));
        if (amazon) {
            config.adPlatDistribConfigs.add(new AdInfo2(872, "amzKey,SLOT"));
        }
        return config;
    }

    static void idle(double seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    @After
    public void clear() {
        AdInventory.clear();
        IronSourceAdsManager.removeIronSourceAds(CACHE_KEY);
    }

    @Test
    public void betterPriceLoadsAndShowsAndItsCloseStartsANewRound() {
        AdInventory.put(new AdInventory.Ad("isKey", "ironsource ad", 1, 0, 5000));
        AdInventory.put(new AdInventory.Ad("SLOT", "amazon ad", 2, 0, 5000));
        DauInterstitialController c = new DauInterstitialController(zone(true), activity, callback);
        idle(1);
        assertEquals("[received, received]", events.toString());
        c.show();
        idle(1);
        assertEquals("amazon ad", DauVideoControllerTest.onScreen(activity));
        assertTrue(AdScreen.click());
        idle(5);
        assertEquals("[received, received, shown, click, closed, received, received]", events.toString());
    }

    @Test
    public void clusterControllerShowsTheBetterPriceAndItsRevenueReachesTheGame() {
        AdInventory.put(new AdInventory.Ad("isKey", "ironsource ad", 3, 0, 5000));
        AdInventory.put(new AdInventory.Ad("SLOT", "amazon ad", 2, 0, 5000));
        InterstitialController c = new InterstitialController(zone(true), activity, callback);
        idle(1);
        c.show();
        idle(1);
        assertTrue(UnityPlayer.received.toString().contains("AdECPMCallBack|{\"adzType\":1,\"ecpm\":3.0}"));
    }

    @Test
    public void requestPastTheBidTimeLimitIsReusedFromTheCache() {
        AdInventory.put(new AdInventory.Ad("isKey", "ironsource ad", 1, 8000, 5000));
        new DauInterstitialController(zone(false), activity, callback);
        idle(9);
        assertEquals("[failed]", events.toString());
        new DauInterstitialController(zone(false), activity, callback);
        idle(1);
        assertEquals("[failed, received]", events.toString());
    }

    @Test
    public void cacheIsDroppedFiftySecondsAfterTheTimeOut() {
        AdInventory.put(new AdInventory.Ad("isKey", "ironsource ad", 1, 80000, 5000));
        new DauInterstitialController(zone(false), activity, callback);
        idle(50);
        assertNotNull(IronSourceAdsManager.getIronSourceAds(CACHE_KEY));
        idle(6);
        assertNull(IronSourceAdsManager.getIronSourceAds(CACHE_KEY));
    }
}
