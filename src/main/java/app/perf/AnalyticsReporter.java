package app.perf;

import java.util.HashMap;

import stat.report.Analytics;

/** Sends an event with its properties through Analytics, to the default platforms. */
public class AnalyticsReporter {

    public static void reportEvent(String eventId, HashMap<String, Object> params) {
        Analytics.reportEventWithMap(eventId, params);
    }
}
