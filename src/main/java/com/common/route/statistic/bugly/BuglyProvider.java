/*
 * Crash-reporting calls: set-up, reports of caught Throwables or of exceptions given as fields,
 * string extras, custom events with a Map, and a query whether an exception happened.
 */
package com.common.route.statistic.bugly;

import android.content.Context;

import java.util.Map;

/** Crash-report module, reached through stat.report.ErrorReporter. */
public interface BuglyProvider {
    void initBugly(Context context);

    void postCatchedException(Throwable e);

    void setExceptionExtrasFromGameStatic(String key, String value);

    void reportActiveEvent(String eventId, Map<String, Object> partDotMap);

    boolean isHappenException();

    void reportException(int category, String name, String reason, String stackTrace, boolean quit);
}
