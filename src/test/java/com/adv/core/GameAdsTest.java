package com.adv.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ads.adapters.AdmobSdkManager;
import com.google.android.gms.ads.MobileAds;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

import host.HostActivity;
import lifecycle.GameManager;
import server.BidEndpoint;
import server.StandInServer;
import standin.AdInventory;

/** The game's ad asks on the running app, from HostActivity's start with the shipped zones and the stand-ins' stock. */
@RunWith(RobolectricTestRunner.class)
public class GameAdsTest {
    /**
     * Set by start(), and used by onScreen() to search the content view.
     */
    Activity host;

    static void idle(double seconds) {
        // Fractional seconds become milliseconds and are truncated, for example 0.05 becomes 50
        // ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    /** Starts the app up to the game scene; the messages the game received so far are dropped. */
    void start() {
        host = Robolectric.buildActivity(HostActivity.class).setup().get();
        // Idles up to ten seconds, one at a time, until GameManager has a context, which marks the
        // game scene as reached.
        for (int i = 0; i < 10 && GameManager.getInstance().getContext() == null; i++) {
            idle(1);
        }
        UnityPlayer.received.clear();
    }

    /** Whether the game received the callback with these parts of its message. */
    static boolean received(String callback, String... parts) {
        // Iterates over a snapshot array, so messages added during the scan do not disturb it.
        for (String message : UnityPlayer.received.toArray(new String[0])) {
            // A match needs the "GameManager|callback|" prefix and every part. With no parts, the
            // prefix alone is enough.
            boolean all = message.startsWith("GameManager|" + callback + "|");
            for (String part : parts) {
                all &= message.contains(part);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    View onScreen(String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText collects views whose text contains the given text, ignoring case. Only
        // the first match is returned.
        host.findViewById(android.R.id.content).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    @After
    public void clear() {
        AdInventory.clear();
    }

    @Test
    public void rewardedVideoPlaysAndTheGameGetsItsReward() {
        start();
        // Five seconds lets the start-up loads finish before readiness is checked.
        idle(5);
        assertTrue(AdsManager.isVideoReady("VIDEO1"));
        AdsManager.showVideo("VIDEO1", 7);
        idle(1);
        assertNotNull(onScreen("jam-video-vungle"));
        // The flag passed to showVideo comes back in the game's messages.
        assertTrue(received("videoShow", "\"videoFlag\":7"));
        idle(5);
        // The reward result of 1 arrives only after the video has played and closed.
        assertTrue(received("afterVideo", "\"videoFlag\":7", "\"result\":1"));
    }

    @Test
    public void interstitialShowsTheBetterBidThenClosesAndLoadsAgain() {
        start();
        idle(5);
        AdsManager.showInterstitial("INTERSTITAL1");
        idle(1);
        // The Amazon placement is the one shown.
        assertNotNull(onScreen("jam-inters-amazon"));
        assertTrue(received("showInterstitialResult", "\"result\":1"));
        // A close is not reported while the ad is still on screen.
        assertFalse(received("showInterstitialClose"));
        idle(3);
        assertTrue(received("showInterstitialClose"));
        // The close started a new round.
        idle(2);
        // Drops the first round's messages so the next check sees only the second show.
        UnityPlayer.received.clear();
        AdsManager.showInterstitial("INTERSTITAL1");
        idle(1);
        assertTrue(received("showInterstitialResult", "\"result\":1"));
    }

    @Test
    public void bannersShowOnTheGameSceneAndHideOnTheGamesCall() throws Exception {
        // The bid endpoint is installed before the server starts and before the app starts.
        BidEndpoint.install();
        StandInServer.start(0);
        try {
            start();
            AdsManager.showBanner("COLLASPBANNER1");
            AdsManager.showBanner("BANNER1");
            // Up to 100 rounds of a 30 ms real sleep plus 0.1 s of looper time, so work off the
            // main thread and work on it can both progress until both banners and two notices are
            // present.
            for (int i = 0; i < 100 && (onScreen("jam-cbanner-mb") == null || onScreen("jam-banner-mb") == null
                    || BidEndpoint.notices().size() < 2); i++) {
                Thread.sleep(30);
                idle(0.1);
            }
            assertNotNull(onScreen("jam-cbanner-mb"));
            // The best S2S bid shows; it pays the second price, InMobi's C2S bid in thousandths.
            assertNotNull(onScreen("jam-banner-mb"));
            // The losing native banner is not placed.
            assertNull(onScreen("jam-banner-mb-native"));
            assertTrue(BidEndpoint.notices().contains("placement=jam-banner-mb&price=0.35&result=win"));
            AdsManager.hideBanner("COLLASPBANNER1");
            AdsManager.hideBanner("BANNER1");
            // The hides are checked after one second of idling.
            idle(1);
            assertNull(onScreen("jam-cbanner-mb"));
            assertNull(onScreen("jam-banner-mb"));
        } finally {
            // Stopping in finally keeps the server from outliving a failed test.
            StandInServer.stop();
        }
    }

    @Test
    public void bannerComesBackWithTheBestBidAfterTheGameHidesIt() throws Exception {
        // Stocked before start so the first round already bids with it.
        AdInventory.put(new AdInventory.Ad("jam-banner-mb-native", "my native banner", 1.6, 500, 0));
        BidEndpoint.install();
        StandInServer.start(0);
        try {
            start();
            // Three show-and-hide cycles, and each must bring the native banner back.
            for (int show = 0; show < 3; show++) {
                AdsManager.showBanner("BANNER1");
                for (int i = 0; i < 100 && onScreen("my native banner") == null; i++) {
                    Thread.sleep(30);
                    idle(0.1);
                }
                assertNotNull(onScreen("my native banner"));
                AdsManager.hideBanner("BANNER1");
                // The hide takes effect at once, with no idling.
                assertNull(onScreen("my native banner"));
            }
            assertTrue(BidEndpoint.notices().contains("placement=jam-banner-mb-native&price=0.4&result=win"));
        } finally {
            StandInServer.stop();
        }
    }

    @Test
    public void pollingVideoReadyWhileTheBidWinnerLoadsSettlesOneRound() throws Exception {
        BidEndpoint.install();
        StandInServer.start(0);
        try {
            start();
            // Asking for readiness over and over while the winner loads is the case under test.
            for (int i = 0; i < 100 && !AdsManager.isVideoReady("VIDEO1"); i++) {
                Thread.sleep(30);
                idle(0.05);
            }
            // Extra real and looper time lets any second round finish before the count is taken.
            Thread.sleep(300);
            idle(1);
            // Exactly one win notice for the Vungle bid placement shows that the polling settled a
            // single round.
            assertEquals(1, BidEndpoint.notices().stream()
                    .filter(n -> n.startsWith("placement=jam-video-vungle-bid&") && n.endsWith("result=win")).count());
        } finally {
            StandInServer.stop();
        }
    }

    @Test
    public void adSdkStartsAndSplashShowsOnceAtStart() {
        start();
        assertTrue(AdmobSdkManager.getInstance().isInit());
        // -1 is the Mobile Ads value for an unspecified tag, so start-up set the tag one way or
        // the other.
        assertNotEquals(-1, MobileAds.getRequestConfiguration().getTagForUnderAgeOfConsent());
        idle(1.5);
        // Shown within 1.5 seconds of start.
        assertNotNull(onScreen("jam-splash-admob"));
        idle(3);
        assertNull(onScreen("jam-splash-admob"));
        idle(20);
        // Twenty more seconds pass with no second splash.
        assertNull(onScreen("jam-splash-admob"));
    }

    @Test
    public void splashNotLoadedInTimeIsGivenUp() {
        AdInventory.put(new AdInventory.Ad("jam-splash-admob", "slow splash", 2, 12000, 3000));
        start();
        idle(15);
        // After 15 seconds the slow entry has never been shown.
        assertNull(onScreen("slow splash"));
    }

    @Test
    public void unknownZoneFailsThroughTheCallbacks() {
        start();
        // An unknown zone is not ready, and each call below still reports failure: button status
        // 0, video result 0 with the given flag, and interstitial result 0.
        assertFalse(AdsManager.isVideoReady("NOPE"));
        AdsManager.showVideo("NOPE", 3);
        AdsManager.showInterstitial("NOPE");
        AdsManager.showBanner("NOPE");
        assertTrue(received("setVideoButtonStatus", "\"status\":0"));
        assertTrue(received("afterVideo", "\"videoFlag\":3", "\"result\":0"));
        assertTrue(received("showInterstitialResult", "\"result\":0"));
    }
}
