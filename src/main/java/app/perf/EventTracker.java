/*
 * A singleton that passes an event id and label, with the caller's Context, unchanged to
 * Analytics.reportEventWithLabel.
 */
package app.perf;

import android.content.Context;

import stat.report.Analytics;

/** Sends an event with a label through Analytics. */
public class EventTracker {
    private static final EventTracker instance = new EventTracker();

    public static EventTracker getInstance() {
        return instance;
    }

    public void trackEvent(Context context, String eventId, String label) {
        Analytics.reportEventWithLabel(context, eventId, label);
    }
}
