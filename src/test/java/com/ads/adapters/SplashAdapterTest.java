/*
 * The Vungle splash adapter is driven on a bare Activity, with the ad stock supplied by
 * AdInventory. The SDK is initialised, the adapter handles its request, and the main looper is
 * idled in steps to check the listener's event order and the splash view in the content area. Each
 * test gets new fields and an emptied stock.
 */
package com.ads.adapters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import config.AdPlatConfig;
import config.SplashConfig;
import listener.SplashAdapterListener;
import standin.AdInventory;

/**
 * A plain Application replaces the app's own, so none of the app's start-up work runs here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SplashAdapterTest {
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final ViewGroup container = new FrameLayout(activity);
    final SplashConfig slot = new SplashConfig();
    final List<String> events = new ArrayList<>();
    /**
     * Records each listener call as a short word, so the events' toString gives a readable
     * sequence to compare.
     */
    final SplashAdapterListener listener = new SplashAdapterListener() {
        public void onReceiveAdSuccess(SplashAdapter adapter) { events.add("received"); }
        public void onReceiveAdFailed(SplashAdapter adapter, String error) { events.add("failed " + error); }
        public void onBidPrice(SplashAdapter adapter) { events.add("bid"); }
        public void onShowAd(SplashAdapter adapter) { events.add("shown"); }
        public void onClickAd(SplashAdapter adapter) { events.add("click"); }
        public void onCloseAd(SplashAdapter adapter) { events.add("closed"); }
    };

    static void idle(int seconds) {
        // Runs every main-looper task that falls due within the given seconds and advances the
        // clock with it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * The adapter adds its splash view to the Activity's content view, so the child count shows
     * whether it is on screen.
     */
    int onScreen() {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount();
    }

    @After
    public void clear() {
        // Empties the shared stock so entries do not leak into the next test.
        AdInventory.clear();
    }

    @Test
    public void splashShowsItselfOnceLoaded() {
        // The first comma-separated part is passed to SDK init, and the whole string goes to the
        // platform config.
        String ids = "0123456789abcdef01234567,SPLASH";
        AdInventory.put(new AdInventory.Ad("SPLASH", "vungle splash", 1, 500, 3000));
        // Passing null for the third argument leaves the init without a callback. The idle after
        // it lets the init finish before the request.
        VungleInitializer.getInstance().initSDK(activity, ids.split(",")[0], null);
        idle(1);
        // handle starts the request, using the slot's own request timeout.
        new VungleSplashAdapter(container, activity, slot, new AdPlatConfig(111, ids), listener).handle(slot.reqOutTime);
        idle(1);
        // A load is followed directly by a show, with no separate show call.
        assertEquals("[received, shown]", events.toString());
        assertEquals(1, onScreen());
        idle(3);
        // The splash closes by itself during the next three seconds.
        assertEquals("[received, shown, closed]", events.toString());
    }
}
