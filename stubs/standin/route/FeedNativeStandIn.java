package standin.route;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.route.feednative.FeedNativeProvider;

import java.util.HashSet;
import java.util.Set;

import standin.AdInventory;

/**
 * Stand-in for the feed (native) ads module (an ad network that cannot be had here). It keeps
 * which feeds are loaded and visible, so status queries answer from what the game did: a feed is
 * shown (1) only after it was loaded; widgets get increasing ids; ads can load while the ad servers'
 * stock (standin.AdInventory) has any. No ad content is drawn.
 */
public class FeedNativeStandIn implements FeedNativeProvider {
    private final Set<Integer> loaded = new HashSet<>();
    private final Set<Integer> visible = new HashSet<>();
    private int nextWidget = 1;

    @Override public int canLoadAdsDataStatic(int adsId, int curLevel) { return AdInventory.isEmpty() ? 0 : 1; }
    @Override public void initGameOverBigAdsStatic() { }
    @Override public void requestGameOverBigAdsStatic() { }
    @Override public int getFeedStatusStatic(int adsId, int curLevel) { return loaded.contains(adsId) ? 1 : 0; }
    @Override public boolean loadFeedNative(int adsId, int feedShowType, int k) { loaded.add(adsId); return true; }
    @Override public void setFeedVisibleStatic(int adsId, boolean isVisible) { setFeedVisible(adsId, isVisible); }

    @Override
    public int showFeedStatic(int feedShowType, int feedId, int[] sounds, int[] hintbarht, int[] showFbdelay, int[] movegetSpeed, int[] useTextView, int[] canskip) {
        if (!loaded.contains(feedId)) {
            return 0;
        }
        visible.add(feedId);
        return 1;
    }

    @Override public void setFeedWidgetRect(int feedShowType, int x, int y, int width, int hszoomable) { }
    @Override public void setFeedVisible(int feedShowType, boolean isVisible) { if (isVisible) visible.add(feedShowType); else visible.remove(feedShowType); }
    @Override public void showFeedNative(int feedShowType, int curLevel, int feedId) { if (loaded.contains(feedId)) visible.add(feedId); }
    @Override public void initFeedAdsStatic(int adsId, int curLevel) { }
    @Override public void removeAdsStatic(int feedShowType, int isReset, ViewGroup adsFrameLayout) { visible.remove(feedShowType); }
    @Override public int createFeedWidget() { return nextWidget++; }
    @Override public int loadFeedNativeNew(int curLevel, int feedId, int adLevel) { loaded.add(feedId); return 1; }
    @Override public void setBigFeedViewColor(int curLevel, String fbdelay, int feedShowType, int textColor, int bgColor) { }
    @Override public void removeFeedWidgetStatic(int feedShowType) { visible.remove(feedShowType); }
    @Override public void init(Activity activity, FrameLayout frameLayout) { }
    @Override public void setFeedWidgetRectNew(int feedShowType, String key, int x, int y, int width, int height) { }
    @Override public void removeNativeWidget(int curLevel) { }
    @Override public void removeNewIconAndStreamerAdsStatic(String key, int feedShowType) { visible.remove(feedShowType); }
    @Override public int loadAndShowNewIconAndStreamerAdsStatic(String key, int curLevel, int feedShowType, int type, int iconSwitch, int showFbdelay) { visible.add(feedShowType); return 1; }
}
