package ads.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ads.adapters.MintegralInitializer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.banner.NativeBannerView;
import config.AdEventListener;
import config.AdInfo2;
import listener.CollaspBannerCallback;
import standin.AdInventory;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CollapsibleBannerControllerTest {
    static final String IDS = "mbApp,mbKey,UNIT";
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final List<String> events = new ArrayList<>();
    final AdInventory.Ad ad = new AdInventory.Ad("UNIT", "mintegral ad", 1, 0, 0);
    CollapsibleBannerController controller;

    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    void show(int bannerType) {
        AdInventory.put(ad);
        MintegralInitializer.getInstance().initSDK(activity, IDS, null);
        AdEventListener zone = new AdEventListener();
        zone.bannerType = bannerType;
        zone.banRefreshTime = 15;
        zone.adPlatDistribConfigs.add(new AdInfo2(821, IDS));
        controller = new CollapsibleBannerController(zone, activity, new CollaspBannerCallback() {
            public void onReceiveAdSuccess() { events.add("received"); }
            public void onReceiveAdFailed(String error) { events.add("failed"); }
            public void onShowAd() { events.add("shown"); }
            public void onClickAd() { events.add("click"); }
            public void onCloseAd() { events.add("closed"); }
        });
        controller.setCollaspBannerShowListener(() -> events.add("hidden"));
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(controller.getAdView());
        idle(1);
        controller.show();
        idle(1);
    }

    View find(CharSequence text, int flags) {
        ArrayList<View> found = new ArrayList<>();
        controller.getAdView().findViewsWithText(found, text, flags);
        return found.isEmpty() ? null : found.get(0);
    }

    @After
    public void clear() {
        AdInventory.clear();
    }

    @Test
    public void clickCollapsesTheBannerAndIsReported() {
        show(0);
        assertEquals("[received, shown]", events.toString());
        View image = find(ad.imageUrl, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(View.VISIBLE, image.getVisibility());
        View title = find(ad.title, View.FIND_VIEWS_WITH_TEXT);
        View banner = title;
        while (!(banner instanceof NativeBannerView)) {
            banner = (View) banner.getParent();
        }
        banner.performClick();
        assertEquals("[received, shown, click]", events.toString());
        assertEquals(View.GONE, image.getVisibility());
    }

    @Test
    public void typeOneBannerHidesAfterItsRefreshTimeAndReloads() {
        show(1);
        idle(13);
        assertEquals("[received, shown]", events.toString());
        idle(2);
        assertEquals("[received, shown, closed, hidden, received]", events.toString());
        assertNull(controller.getAdView().getParent());
    }
}
