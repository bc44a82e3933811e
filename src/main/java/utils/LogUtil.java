package utils;

import app.perf.SdkLogger;

/** Debug log of the ads code, through the SDK's debug-gated log. */
public class LogUtil {
    private static final String TAG = "COM-ADS";

    public static void LogDByDebug(String msg) {
        SdkLogger.debugLog(TAG, msg);
    }
}
