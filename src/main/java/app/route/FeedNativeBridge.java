/*
 * Lazily created singleton that exposes feed native ad work from a FeedNativeProvider: setup with
 * an activity and container, loading, showing, placing, colouring, visibility and removal of feed
 * widgets and icon/streamer ads. The provider is looked up once, when the first getInstance call
 * runs the private constructor, and is kept statically. Every method checks it for null. Without a
 * provider, int-returning methods give 0, loadFeedNative gives false and void methods do nothing.
 */
package app.route;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.route.feednative.FeedNativeProvider;

/**
 * 信息流原生广告的业务方桥接单例。
 */
public class FeedNativeBridge {
    /**
     * volatile lets the double-checked locking in getInstance publish only a fully built bridge.
     */
    private static volatile FeedNativeBridge instance;
    private static FeedNativeProvider           provider;

    /**
     * This is the only writer of provider, and it runs once, so a provider registered later is
     * never seen by this bridge.
     */
    private FeedNativeBridge() {
        FeedNativeBridge.provider = locator.ServiceLocator.getInstance().getProvider(FeedNativeProvider.class);
    }

    public static FeedNativeBridge getInstance() {
        if (instance == null) {
            synchronized (FeedNativeBridge.class) {
                if (instance == null) {
                    instance = new FeedNativeBridge();
                }
            }
        }
        return instance;
    }

    /**
     * The provider's int result is returned unchanged. A 0 from the no-provider path looks the
     * same as a provider answer of 0.
     */
    public int canLoadAdsStatic(int AdsId, int curLevel) {
        if (provider != null) {
            return provider.canLoadAdsDataStatic(AdsId, curLevel);
        }
        return 0;
    }

    /**
     * initGameOverBigAds and requestGameOverBigAds map to the provider's ...Static methods with no
     * arguments.
     */
    public void initGameOverBigAds() {
        if (provider != null) {
            provider.initGameOverBigAdsStatic();
        }
    }

    public void requestGameOverBigAds() {
        if (provider != null) {
            provider.requestGameOverBigAdsStatic();
        }
    }

    public int getFeedStatus(int AdsId, int curLevel) {
        if (provider != null) {
            return provider.getFeedStatusStatic(AdsId, curLevel);
        }
        return 0;
    }

    /**
     * Returns false both when the provider reports false and when there is no provider.
     */
    public boolean loadFeedNative(int AdsId, int feedShowType, int k) {
        if (provider != null) {
            return provider.loadFeedNative(AdsId, feedShowType, k);
        }
        return false;
    }

    public void setFeedVisibleStatic(int AdsId, boolean isVisible) {
        if (provider != null) {
            provider.setFeedVisibleStatic(AdsId, isVisible);
        }
    }

    /**
     * The same array references reach the provider, so any writes it makes are visible to the
     * caller. With no provider the arrays are left as passed and 0 is returned.
     */
    public int showFeedStatic(int feedShowType, int feedId, int[] sounds, int[] hintbarht, int[] showFbdelay, int[] movegetSpeed, int[] useTextView, int[] canskip) {
        if (provider != null) {
            return provider.showFeedStatic(feedShowType, feedId, sounds, hintbarht, showFbdelay, movegetSpeed, useTextView, canskip);
        }
        return 0;
    }

    public void setFeedWidgetRect(int feedShowType, int x, int y, int width, int hszoomable) {
        if (provider != null) {
            provider.setFeedWidgetRect(feedShowType, x, y, width, hszoomable);
        }
    }

    public void setFeedVisible(int feedShowType, boolean isVisible) {
        if (provider != null) {
            provider.setFeedVisible(feedShowType, isVisible);
        }
    }

    public void showFeedNative(int feedShowType, int curLevel, int feedId) {
        if (provider != null) {
            provider.showFeedNative(feedShowType, curLevel, feedId);
        }
    }

    public void initFeedAds(int AdsId, int curLevel) {
        if (provider != null) {
            provider.initFeedAdsStatic(AdsId, curLevel);
        }
    }

    /**
     * isReset is passed on as an int, with no conversion to boolean here.
     */
    public void removeAdsStatic(int feedShowType, int isReset, ViewGroup adsFrameLayout) {
        if (provider != null) {
            provider.removeAdsStatic(feedShowType, isReset, adsFrameLayout);
        }
    }

    /**
     * Returns whatever int the provider produces for the new widget, or 0 without a provider.
     */
    public int createFeedWidget() {
        if (provider != null) {
            return provider.createFeedWidget();
        }
        return 0;
    }

    public int loadFeedNativeNew(int curLevel, int feedId, int adLevel) {
        if (provider != null) {
            return provider.loadFeedNativeNew(curLevel, feedId, adLevel);
        }
        return 0;
    }

    public void setBigFeedViewColor(int curLevel, String fbdelay, int feedShowType, int textColor, int bgColor) {
        if (provider != null) {
            provider.setBigFeedViewColor(curLevel, fbdelay, feedShowType, textColor, bgColor);
        }
    }

    public void removeFeedWidgetStatic(int feedShowType) {
        if (provider != null) {
            provider.removeFeedWidgetStatic(feedShowType);
        }
    }

    /**
     * Maps to the provider's init. The bridge itself keeps no reference to activity or
     * frameLayout.
     */
    public void initFeed(Activity activity, FrameLayout frameLayout) {
        if (provider != null) {
            provider.init(activity, frameLayout);
        }
    }

    /**
     * Unlike setFeedWidgetRect, this takes a string key and an explicit height and goes to a
     * separate provider method.
     */
    public void setFeedWidgetRectNew(int feedShowType, String key, int x, int y, int width, int height) {
        if (provider != null) {
            provider.setFeedWidgetRectNew(feedShowType, key, x, y, width, height);
        }
    }

    public void removeNativeWidget(int curLevel) {
        if (provider != null) {
            provider.removeNativeWidget(curLevel);
        }
    }

    public void removeNewIconAndStreamerAds(String key, int feedShowType) {
        if (provider != null) {
            provider.removeNewIconAndStreamerAdsStatic(key, feedShowType);
        }
    }

    /**
     * Returns the provider's int result for the keyed icon/streamer ad, or 0 without a provider.
     */
    public int loadAndShowNewIconAndStreamerAds(String key, int curLevel, int feedShowType, int type, int iconSwitch, int showFbdelay) {
        if (provider != null) {
            return provider.loadAndShowNewIconAndStreamerAdsStatic(key, curLevel, feedShowType, type, iconSwitch, showFbdelay);
        }
        return 0;
    }
}
