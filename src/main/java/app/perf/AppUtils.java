package app.perf;

import android.content.Context;
import android.util.DisplayMetrics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/** Small helpers: time formats and day counts, channel and package, install checks, screen units. */
public class AppUtils {
    private static String sessionId;

    public static String formatTime(long millis, String pattern, TimeZone tz) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        format.setTimeZone(tz);
        return format.format(new Date(millis));
    }

    /** Calendar days from one instant to a later one, in the device's time zone. */
    public static int daysBetween(long fromMillis, long toMillis) {
        TimeZone tz = TimeZone.getDefault();
        long fromDay = (fromMillis + tz.getOffset(fromMillis)) / 86400000L;
        long toDay = (toMillis + tz.getOffset(toMillis)) / 86400000L;
        return (int) (toDay - fromDay);
    }

    public static String getChannelName() {
        return ChannelInfo.getInstance().getChannelName();
    }

    /** One id per process run. */
    public static synchronized String getSessionId(Context context) {
        if (sessionId == null) {
            sessionId = UUID.randomUUID().toString();
        }
        return sessionId;
    }

    /** The package name the app is published under. */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** Dev mode turns the SDK logs on. */
    public static void setDevMode(boolean isDevMode) {
        SdkLogger.enabled = isDevMode;
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static int dipToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dipToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dipToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
