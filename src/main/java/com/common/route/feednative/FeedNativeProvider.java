/*
 * Declares the feed ad operations the game calls. These cover set-up with an Activity and a
 * FrameLayout, then loading, showing, placing, hiding and removing ad views. Each view is chosen
 * by int keys such as adsId, feedShowType and curLevel.
 */
package com.common.route.feednative;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Feed (native) ads module, reached through app.route.FeedNativeBridge. */
public interface FeedNativeProvider {
    int canLoadAdsDataStatic(int adsId, int curLevel);

    void initGameOverBigAdsStatic();

    void requestGameOverBigAdsStatic();

    int getFeedStatusStatic(int adsId, int curLevel);

    boolean loadFeedNative(int adsId, int feedShowType, int k);

    void setFeedVisibleStatic(int adsId, boolean isVisible);

    /**
     * Takes several int[] parameters. Java passes the array reference, so an implementation can
     * read them or write values back into them.
     */
    int showFeedStatic(int feedShowType, int feedId, int[] sounds, int[] hintbarht, int[] showFbdelay, int[] movegetSpeed, int[] useTextView, int[] canskip);

    void setFeedWidgetRect(int feedShowType, int x, int y, int width, int hszoomable);

    void setFeedVisible(int feedShowType, boolean isVisible);

    void showFeedNative(int feedShowType, int curLevel, int feedId);

    void initFeedAdsStatic(int adsId, int curLevel);

    /**
     * Takes the ViewGroup that holds the ads; isReset is an int here, not a boolean.
     */
    void removeAdsStatic(int feedShowType, int isReset, ViewGroup adsFrameLayout);

    int createFeedWidget();

    int loadFeedNativeNew(int curLevel, int feedId, int adLevel);

    void setBigFeedViewColor(int curLevel, String fbdelay, int feedShowType, int textColor, int bgColor);

    void removeFeedWidgetStatic(int feedShowType);

    void init(Activity activity, FrameLayout frameLayout);

    /**
     * Differs from setFeedWidgetRect by an added String key and a plain height in place of its
     * last int, hszoomable.
     */
    void setFeedWidgetRectNew(int feedShowType, String key, int x, int y, int width, int height);

    void removeNativeWidget(int curLevel);

    void removeNewIconAndStreamerAdsStatic(String key, int feedShowType);

    int loadAndShowNewIconAndStreamerAdsStatic(String key, int curLevel, int feedShowType, int type, int iconSwitch, int showFbdelay);
}
