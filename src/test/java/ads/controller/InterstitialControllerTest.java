/*
 * Starts HostActivity through to the game scene with an IronSource and an Amazon interstitial in
 * AdInventory. One test checks that an IronSource fill's price reaches the game as an
 * AdECPMCallBack message and reaches Firebase with precision type 3. The other checks that the
 * cached IronSource ad is dropped after its time is up. The inventory and the cache entry are
 * static, so both are cleared after each test.
 */
package ads.controller;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.adv.core.AdsManager;
import com.ads.adapters.IronSourceAdsManager;
import com.common.route.statistic.firebase.FirebaseProvider;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import constants.AdCodes;
import host.HostActivity;
import lifecycle.GameManager;
import locator.ServiceLocator;
import stat.standin.FirebaseStandIn;
import standin.AdInventory;

/** The app's interstitial zone (IronSource and Amazon bidding) from HostActivity's start, asked by the game. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialControllerTest {
    /**
     * The IronSource cache is keyed by the interstitial ad type written as a string.
     */
    static final String CACHE_KEY = "" + AdCodes.ADS_TYPE_INTERS;

    /**
     * Accepts fractional seconds and turns them into whole milliseconds.
     */
    static void idle(double seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    /** Starts the app up to the game scene: its IronSource interstitial loads in loadMs, its Amazon one never answers. */
    static void startWithIronSource(double price, long loadMs) {
        AdInventory.put(new AdInventory.Ad("jam-inters-is", "ironsource ad", price, loadMs, 3000));
        AdInventory.put(new AdInventory.Ad("jam-inters-amazon", "amazon ad", 1, 600000, 3000));
        Robolectric.buildActivity(HostActivity.class).setup();
        // Idles one second at a time, at most ten times, until GameManager has a context.
        for (int i = 0; i < 10 && GameManager.getInstance().getContext() == null; i++) {
            idle(1);
        }
        // Drops messages sent during start-up so the assertions see only those of the test.
        UnityPlayer.received.clear();
    }

    @After
    public void clear() {
        AdInventory.clear();
        IronSourceAdsManager.removeIronSourceAds(CACHE_KEY);
    }

    @Test
    public void ironSourceRevenueReachesTheGameAndFirebase() {
        startWithIronSource(3, 0);
        // Six seconds let the IronSource ad load before the game asks for a show.
        idle(6);
        AdsManager.showInterstitial("INTERSTITAL1");
        idle(1);
        assertTrue(UnityPlayer.received.toString().contains("AdECPMCallBack|{\"adzType\":1,\"ecpm\":3.0}"));
        FirebaseStandIn firebase = (FirebaseStandIn) ServiceLocator.getInstance().getProvider(FirebaseProvider.class);
        // Precision type 3 is what reportIrsAppPurchase gives for the precision string "BID".
        assertTrue(firebase.getEvents().toString().contains("precision_type=3"));
    }

    @Test
    public void cacheIsDroppedFiftySecondsAfterTheTimeOut() {
        startWithIronSource(1, 80000);
        // The ad needs 80 seconds to load. The cache entry still exists at 50 seconds and is gone
        // by 56, before the load could finish.
        idle(50);
        assertNotNull(IronSourceAdsManager.getIronSourceAds(CACHE_KEY));
        idle(6);
        assertNull(IronSourceAdsManager.getIronSourceAds(CACHE_KEY));
    }
}
