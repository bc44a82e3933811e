package com.common.route.feedback;

import android.content.Context;

/** Feedback entry, reached through app.route.FeedBackBridge. */
public interface FeedBackProvider {
    boolean isShowFeedback();

    void showFeedback(Context context);
}
