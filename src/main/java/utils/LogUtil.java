package utils;

import android.util.Log;

/** Debug log of the ads code. */
public class LogUtil {
    private static final String TAG = "COM-ADS";

    public static void LogDByDebug(String msg) {
        Log.d(TAG, msg);
    }
}
