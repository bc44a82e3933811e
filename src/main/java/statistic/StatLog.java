package statistic;

import android.util.Log;

/** Log of the statistics SDK: log lines only when enabled, alerts always. */
public class StatLog {
    private static volatile boolean enabled;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void alert(String tag, String msg) {
        Log.e(tag, msg);
    }
}
