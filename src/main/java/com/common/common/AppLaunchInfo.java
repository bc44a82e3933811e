package com.common.common;

import android.content.Context;
import android.content.pm.PackageInfo;

import app.perf.LaunchDayTracker;

/** Launch facts of this install: whether it still runs the version first installed, and its launch day. */
public class AppLaunchInfo {

    public static boolean isInstallVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.firstInstallTime == info.lastUpdateTime;
        } catch (Exception e) {
            return true;
        }
    }

    public static String getLauncherDays(Context context) {
        return String.valueOf(LaunchDayTracker.getInstance().getDaysSinceFirstLaunch(context));
    }
}
