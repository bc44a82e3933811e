/*
 * Fetches the FeedBackProvider from the service locator on each call and delegates both the
 * shown-state query and the feedback display to it.
 */
package app.route;

import android.content.Context;

import com.common.route.feedback.FeedBackProvider;

public class FeedBackBridge {
    public static boolean isFeedbackShown() {
        FeedBackProvider pro = locator.ServiceLocator.getInstance().getProvider(FeedBackProvider.class);
        return pro.isShowFeedback();
    }

    public static void showFeedback(Context ac) {
        FeedBackProvider pro = locator.ServiceLocator.getInstance().getProvider(FeedBackProvider.class);
        pro.showFeedback(ac);
    }
}
