package com.common.route.notification;

/** Local notifications, reached through app.route.NotificationHelper. */
public interface NotificationProvider {
    void showDelayNotify(String string);

    void cancelCurNotify(String string);

    boolean getNotifyOpenState();
}
