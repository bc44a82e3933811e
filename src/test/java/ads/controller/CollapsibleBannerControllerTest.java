/*
 * Robolectric tests of CollapsibleBannerController and of three bidding banner adapters. Ads are
 * put into AdInventory before an SDK is initialised, so the loads can find them. Every callback
 * appends a word to one events list, and tests compare the list's toString. Time moves only by
 * idling the main looper, so refresh timers and posted work run at known points. The bidding test
 * also starts BidEndpoint and StandInServer, and stops the server in finally.
 */
package ads.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ads.adapters.BaseBannerAdapter;
import com.ads.adapters.InMobiNativeBannerAdapter;
import com.ads.adapters.InMobiSdkManager;
import com.ads.adapters.MintegralInitializer;
import com.ads.adapters.MintegralS2SBannerAdapter;
import com.ads.adapters.MintegralS2SNativeBanner;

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

import app.banner.NativeBannerView;
import app.helper.UserAppHelper;
import config.AdPlatConfig;
import config.BannerConfig;
import listener.BannerAdapterListener;
import listener.CollaspBannerCallback;
import server.BidEndpoint;
import server.StandInServer;
import standin.AdInventory;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CollapsibleBannerControllerTest {
    /**
     * Comma-separated entry ids; the last part, UNIT, is the unit of the ad put into AdInventory.
     */
    static final String IDS = "mbApp,mbKey,UNIT";
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final List<String> events = new ArrayList<>();
    /**
     * Shared ad whose title and imageUrl are later used to find its views inside the banner.
     */
    final AdInventory.Ad ad = new AdInventory.Ad("UNIT", "mintegral ad", 1, 0, 0);
    CollapsibleBannerController controller;

    /**
     * Runs every main-looper task due within the given seconds and moves the clock forward, in
     * place of a real wait.
     */
    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Builds a zone of the given type with one platform-821 entry and a 15-second refresh time,
     * then attaches the controller's view to the activity content and shows it. The ad is put and
     * the SDK initialised before the controller exists. The idle before show() lets the load
     * report, and the one after lets the show report.
     */
    void show(int bannerType) {
        AdInventory.put(ad);
        MintegralInitializer.getInstance().initSDK(activity, IDS, null);
        BannerConfig zone = new BannerConfig();
        zone.bannerType = bannerType;
        zone.banRefreshTime = 15;
        zone.adPlatDistribConfigs.add(new AdPlatConfig(821, IDS));
        controller = new CollapsibleBannerController(zone, activity, new CollaspBannerCallback() {
            public void onReceiveAdSuccess() { events.add("received"); }
            public void onReceiveAdFailed(String error) { events.add("failed"); }
            public void onShowAd() { events.add("shown"); }
            public void onClickAd() { events.add("click"); }
            public void onCloseAd() { events.add("closed"); }
        });
        // Records "hidden" when the controller hides the banner; the type-one test expects it
        // right after "closed".
        controller.setCollaspBannerShowListener(() -> events.add("hidden"));
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(controller.getAdView());
        idle(1);
        controller.show();
        idle(1);
    }

    /**
     * Returns the first view under the banner whose text or content description, as chosen by
     * flags, matches text, or null if there is none.
     */
    View find(CharSequence text, int flags) {
        ArrayList<View> found = new ArrayList<>();
        controller.getAdView().findViewsWithText(found, text, flags);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * AdInventory is static, so it is emptied after each test to keep ads from reaching the next
     * one.
     */
    @After
    public void clear() {
        AdInventory.clear();
    }

    @Test
    public void clickCollapsesTheBannerAndIsReported() {
        show(0);
        assertEquals("[received, shown]", events.toString());
        // The image is found by content description, which holds the ad's imageUrl.
        View image = find(ad.imageUrl, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(View.VISIBLE, image.getVisibility());
        View title = find(ad.title, View.FIND_VIEWS_WITH_TEXT);
        // Climbs from the title through its parents to the enclosing NativeBannerView, which is
        // the view clicked.
        View banner = title;
        while (!(banner instanceof NativeBannerView)) {
            banner = (View) banner.getParent();
        }
        banner.performClick();
        assertEquals("[received, shown, click]", events.toString());
        // The click is reported and also collapses the banner, so the image ends up GONE.
        assertEquals(View.GONE, image.getVisibility());
    }

    @Test
    public void typeOneBannerHidesAfterItsRefreshTimeAndReloads() {
        show(1);
        // Fourteen seconds after show() nothing more has fired. Two more seconds pass the
        // 15-second refresh time, so the type-one banner closes, hides and reloads.
        idle(13);
        assertEquals("[received, shown]", events.toString());
        idle(2);
        assertEquals("[received, shown, closed, hidden, received]", events.toString());
        // Hiding detaches the ad view from its parent.
        assertNull(controller.getAdView().getParent());
    }

    @Test
    @Config(qualifiers = "land")
    public void s2sAndInMobiBannersBidLoadAndShowThroughTheirBase() throws Exception {
        // App init, the bid endpoint and the server must all be up before the S2S adapters request
        // bids.
        UserAppHelper.getInstance().initApp(RuntimeEnvironment.getApplication());
        BidEndpoint.install();
        StandInServer.start(0);
        try {
            // The InMobi adapter's entry joins this id with placement 4321, which matches the
            // second inventory ad.
            String inMobi = "0123456789abcdef0123456789abcdef";
            AdInventory.put(ad);
            AdInventory.put(new AdInventory.Ad("4321", "inmobi ad", 1, 0, 0));
            MintegralInitializer.getInstance().initSDK(activity, IDS, null);
            InMobiSdkManager.getInstance().initSDK(activity, inMobi, null);
            // Lets the SDK initialisations posted to the main looper run before any adapter is
            // built.
            idle(1);
            BannerConfig zone = new BannerConfig();
            BannerAdapterListener state = new BannerAdapterListener() {
                public void onReceiveAdSuccess(BaseBannerAdapter a) { events.add("received"); }
                public void onReceiveAdFailed(BaseBannerAdapter a, String error) { events.add("failed"); }
                public void onBidPrice(BaseBannerAdapter a) { events.add("bid " + a.getAdPrice()); }
                public void onShowAd(BaseBannerAdapter a) { events.add("shown"); }
                public void onClickAd(BaseBannerAdapter a) { events.add("click"); }
                public void onCloseAd(BaseBannerAdapter a) { events.add("closed"); }
            };
            // Two Mintegral S2S adapters, on platforms 789 and 136, and one InMobi adapter on 107.
            // Each has its own root layout, and all three share the zone and the listener.
            BaseBannerAdapter[] banners = {
                    new MintegralS2SBannerAdapter(new RelativeLayout(activity), activity, zone, new AdPlatConfig(789, IDS), state),
                    new MintegralS2SNativeBanner(new RelativeLayout(activity), activity, zone, new AdPlatConfig(136, IDS), state),
                    new InMobiNativeBannerAdapter(new RelativeLayout(activity), activity, zone,
                            new AdPlatConfig(107, inMobi + ",4321"), state)};
            for (BaseBannerAdapter b : banners) {
                ((ViewGroup) activity.findViewById(android.R.id.content)).addView(b.rootView);
                // Event count before this adapter starts, so the wait below can tell when its bid
                // answer arrives.
                int before = events.size();
                if (b.isS2S() && b.requestBid()) {
                    // The bid answer arrives in real time, not looper time. The loop therefore
                    // sleeps 30 ms and drains the looper up to 100 times, about 3 seconds in all,
                    // until a new event appears.
                    for (int i = 0; i < 100 && events.size() == before; i++) {
                        Thread.sleep(30);
                        shadowOf(Looper.getMainLooper()).idle();
                    }
                }
                // Hands the zone's reqOutTime to the adapter; the idle that follows lets the load
                // report before the show starts.
                b.handle(zone.reqOutTime);
                idle(1);
                b.startShowAd();
                idle(1);
            }
            // Each S2S adapter reports a bid of 1.0 before it loads. The InMobi adapter takes no
            // bid step, so it only loads and shows.
            assertEquals("[bid 1.0, received, shown, bid 1.0, received, shown, received, shown]", events.toString());
        } finally {
            // Stopping in finally keeps a failed assertion from leaving the server running for
            // later tests.
            StandInServer.stop();
        }
    }
}
