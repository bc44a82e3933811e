/*
 * Robolectric tests of the rewarded-video controllers. They cover waterfall order with a load time
 * limit, failed loads, a show that never starts, the cluster controller, and an S2S bid between
 * two entries. Each test puts ads into AdInventory, builds a controller for a VIDEO1 zone and
 * moves time by idling the main looper. Callbacks append names to events, and tests compare the
 * list's toString. What is on screen is read from the last child of the activity content.
 */
package ads.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.helper.UserAppHelper;
import com.ads.adapters.VungleInitializer;
import config.AdPlatConfig;
import config.VideoConfig;
import listener.VideoCallback;
import standin.AdInventory;
import server.BidEndpoint;
import server.StandInServer;
import standin.AdScreen;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DauVideoControllerTest {
    /**
     * Entries join this app id with a placement after a comma; an entry holding only this id has
     * no placement.
     */
    static final String VUNGLE_APP = "0123456789abcdef01234567";
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final List<String> events = new ArrayList<>();
    final VideoCallback callback = new VideoCallback() {
        public void onVideoAdLoaded() { events.add("loaded"); }
        public void onVideoAdFailedToLoad(String error) { events.add("failed"); }
        public void onVideoAdClosed() { events.add("closed"); }
        public void onVideoAdClick() { events.add("click"); }
        public void onVideoRewarded(String rewardName) { events.add("rewarded"); }
        public void onVideoStarted() { events.add("started"); }
        public void onVideoCompleted() { events.add("completed"); }
    };

    /**
     * Builds the VIDEO1 zone with the given entries kept in argument order.
     */
    static VideoConfig zone(AdPlatConfig... entries) {
        VideoConfig config = new VideoConfig();
        config.adzCode = "VIDEO1";
        for (AdPlatConfig e : entries) {
            config.adPlatDistribConfigs.add(e);
        }
        return config;
    }

    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Text of the last view added to the content, where the shown ad is placed. A
     * ClassCastException follows if that view is not a TextView.
     */
    static String onScreen(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return ((TextView) content.getChildAt(content.getChildCount() - 1)).getText().toString();
    }

    /**
     * AdInventory is static, so it is emptied after each test.
     */
    @After
    public void clear() {
        AdInventory.clear();
    }

    @Test
    public void waterfallGoesInOrderPastTheLoadTimeLimitAndPlaysThrough() {
        // SLOW takes 60000 ms to load and plays for 1000 ms. The controller must give up on it at
        // its load time limit and move on to the unity entry, which loads at once and plays for
        // 15000 ms.
        AdInventory.put(new AdInventory.Ad("SLOW", "vungle ad", 1, 60000, 1000));
        AdInventory.put(new AdInventory.Ad("rewardedVideo", "unity ad", 1, 0, 15000));
        DauVideoController c = new DauVideoController(zone(new AdPlatConfig(111, VUNGLE_APP + ",SLOW"),
                new AdPlatConfig(244, "1234567,rewardedVideo")), activity, callback);
        // Nothing is reported after 5 seconds, and loaded has arrived by 11, so the switch to the
        // second entry happens within that window.
        idle(5);
        assertEquals("[]", events.toString());
        idle(6);
        assertEquals("[loaded]", events.toString());
        c.show();
        idle(1);
        assertEquals("unity ad", onScreen(activity));
        // Clicks the ad on screen; the assertion requires that there was one to click.
        assertTrue(AdScreen.click());
        // The unity ad plays for 15000 ms, so 15 seconds carry it through completion, reward and
        // close.
        idle(15);
        assertEquals("[loaded, started, click, completed, rewarded, closed]", events.toString());
        // After closing, the controller loads again and reports loaded within 11 more seconds.
        idle(11);
        assertEquals("loaded", events.get(events.size() - 1));
    }

    @Test
    public void failedLoadIsToldOnce() {
        // No inventory ad has placement NOPE, so the only entry fails and failed is told once.
        new DauVideoController(zone(new AdPlatConfig(111, VUNGLE_APP + ",NOPE")), activity, callback);
        idle(1);
        assertEquals("[failed]", events.toString());
        // A bidder that cannot bid ends the round at once.
        new DauVideoController(zone(new AdPlatConfig(790, VUNGLE_APP)), activity, callback);
        idle(1);
        assertEquals("[failed, failed]", events.toString());
    }

    @Test
    public void showThatDoesNotStartClosesAfterTheShowTimeLimit() {
        // A 1000 ms ad that loads at once.
        AdInventory.put(new AdInventory.Ad("REWARD", "vungle ad", 1, 0, 1000));
        DauVideoController c = new DauVideoController(zone(new AdPlatConfig(111, VUNGLE_APP + ",REWARD")), activity, callback);
        idle(1);
        // Finishing the activity before show() keeps the play from starting.
        activity.finish();
        c.show();
        // Four seconds after show() only the load is known. By six the show time limit has passed
        // and closed is reported.
        idle(4);
        assertEquals("[loaded]", events.toString());
        idle(2);
        // The given-up ad's adapter is replaced; the new one cannot load in the finished activity.
        assertEquals("[loaded, closed, failed]", events.toString());
    }

    @Test
    public void clusterControllerLoadsAndPlays() {
        AdInventory.put(new AdInventory.Ad("cb-loc", "chartboost ad", 1, 0, 1000));
        DauClusterVideoController c = new DauClusterVideoController(
                zone(new AdPlatConfig(709, "cbApp,cbSig,cb-loc")), activity, callback);
        idle(1);
        c.show();
        // Play lasts 1000 ms, so two seconds cover the play, the close and the reload after it.
        idle(2);
        assertEquals("[loaded, started, completed, rewarded, closed, loaded]", events.toString());
    }

    @Test
    public void bestS2SBidWinsAndLoadsItsPayload() throws Exception {
        // App init, the bid endpoint and the server must be up before the 790 entries can bid.
        UserAppHelper.getInstance().initApp(RuntimeEnvironment.getApplication());
        BidEndpoint.install();
        StandInServer.start(0);
        try {
            // HIGH carries price 3 and LOW price 1.
            AdInventory.put(new AdInventory.Ad("HIGH", "high bid", 3, 0, 1000));
            AdInventory.put(new AdInventory.Ad("LOW", "low bid", 1, 0, 1000));
            VungleInitializer.getInstance().initSDK(activity, VUNGLE_APP, null);
            idle(1);
            // LOW is listed first, so the outcome cannot come from list order alone.
            DauVideoController c = new DauVideoController(zone(new AdPlatConfig(790, VUNGLE_APP + ",LOW"),
                    new AdPlatConfig(790, VUNGLE_APP + ",HIGH")), activity, callback);
            // Waits in real time, up to 100 rounds of 30 ms with the looper drained each round,
            // until a load is reported and both bid notices are in.
            for (int i = 0; i < 100 && (events.isEmpty() || BidEndpoint.notices().size() < 2); i++) {
                Thread.sleep(30);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("[loaded]", events.toString());
            // Both bidders hear the result: HIGH wins, and LOW loses with reason lower price.
            assertTrue(BidEndpoint.notices().containsAll(java.util.Arrays.asList(
                    "placement=HIGH&price=1.0&result=win", "placement=LOW&price=3.0&result=loss&reason=lower%20price")));
            c.show();
            shadowOf(Looper.getMainLooper()).idle();
            // The winner's payload is the one shown.
            assertEquals("high bid", onScreen(activity));
        } finally {
            // Stopping in finally keeps a failed assertion from leaving the server running.
            StandInServer.stop();
        }
    }
}
