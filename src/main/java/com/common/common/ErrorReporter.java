/*
 * Static pass-throughs the game side calls for online parameters, analytics events, caught-error
 * reports and a few install facts. Each method forwards to one SDK call and keeps no state of its
 * own.
 */
package com.common.common;

import android.content.Context;

import app.helper.UserAppHelper;
import app.perf.LaunchDayTracker;
import remoteconfig.OnlineConfigManager;
import stat.report.Analytics;
import stat.report.StatisticManager;

/** The SDK's facade for online parameters, events and error reports. */
public class ErrorReporter {

    public static String getOnlineConfigParams(String key) {
        return OnlineConfigManager.getConfigValue(key);
    }

    /**
     * The context is not used; the value comes from the same lookup as the one-argument form.
     */
    public static String getOnlineConfigParams(Context context, String key) {
        return getOnlineConfigParams(key);
    }

    public static void onEvent(String eventId, String label) {
        Analytics.reportEventWithLabel(UserAppHelper.getApplication(), eventId, label);
    }

    public static void onNewEvent(String eventId) {
        Analytics.reportEventDefault(eventId);
    }

    public static void onEventDuration(String eventId, String label, int ms) {
        // The duration goes in as the last argument, after a fixed 0.
        StatisticManager.reportDurationWithLabel(eventId, label, 0, ms);
    }

    public static void reportError(Context context, String errorMsg) {
        // The message is wrapped in a new Exception so that it goes through the caught-exception
        // report path.
        stat.report.ErrorReporter.reportCaughtException(new Exception(errorMsg));
    }

    public static int getAppDebugStatic() {
        return UserAppHelper.getDebugStatus(1);
    }

    public static String getAdzConfigAppId() {
        return UserAppHelper.getAppKey();
    }

    public static String getInstallVersion(Context context) {
        // Turns the boolean into "1" when the install still runs its first version, else "0".
        return AppLaunchInfo.isInstallVersion(context) ? "1" : "0";
    }

    public static int getLauncherDays(Context context) {
        return LaunchDayTracker.getInstance().getDaysSinceFirstLaunch(context);
    }
}
