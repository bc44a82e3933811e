/*
 * Gates and routes the SDK's Logcat output. initLogging decides once, through checkLogEnabled,
 * whether the writeLog-based methods emit; until it runs, enabled stays false and only a test
 * channel reported by UserAppHelper lets them through. The public helpers differ only in tag and
 * level, except debugSdk and debugSdkTagged, which go through logAtLevel and ignore the gate
 * entirely.
 */
package app.perf;

import android.content.Context;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import java.io.File;

import app.helper.ChannelConfig;
import app.helper.ConstantReader;
import app.helper.UserAppHelper;

public class SdkLogger {
    public static boolean enabled = false;
    /**
     * Set only when checkLogEnabled reaches the marker-file check; it stays null if an earlier
     * check already enabled logging.
     */
    public static String logPath;

    /**
     * Checks in order and stops at the first that passes: the test channel flag, the stored
     * "apptool_log" value "true", ADB switched on for API 21 or 22 with AdsConstant AppLocation
     * equal to 1, and last a marker folder or file on external storage.
     */
    private static boolean checkLogEnabled(Context context) {
        if (ChannelConfig.testChannel) {
            return true;
        }
        String logEnabled = KeyValueStore.getStore().getString(context, "apptool_log", "");
        if ("true".equals(logEnabled)) {
            return true;
        }

        int sdkVersion = android.os.Build.VERSION.SDK_INT;
        boolean isVersionMatch = sdkVersion == android.os.Build.VERSION_CODES.LOLLIPOP || sdkVersion == android.os.Build.VERSION_CODES.LOLLIPOP_MR1;
        boolean isLScnConfig = isVersionMatch && ConstantReader.getAdsInt("AppLocation", 0) == 1;
        boolean isAdbOpen = false;
        if (isLScnConfig) {
            isAdbOpen = Settings.Secure.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) > 0;
        }
        if (isAdbOpen) {
            return true;
        }

        String name = AppToolNames.getToolName(ChannelConfig.appType.name, context);
        // Built from the tool name, so a name N gives <external
        // storage>/APP_TOOLS/N_CommonTestModel; only whether it exists matters.
        logPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + "APP_TOOLS"
                + File.separator
                + name
                + "_CommonTestModel";
        File logFile = new File(logPath);
        return logFile.exists();
    }

    public static void initLogging(Context context) {
        enabled = checkLogEnabled(context);
    }

    private static void logAtLevel(String tag, String msg, int level) {
        if (tag == null || msg == null) {
            return;
        }

        // Unlike writeLog, nothing here checks enabled, so these lines always reach Logcat.
        switch (level) {
            case 0:
                Log.d(tag, msg);
                break;
            case 2:
                Log.i(tag, msg);
                // info level is also written as error
            case 1:
                Log.e(tag, msg);
                break;
            default:
                break;
        }
    }

    /**
     * 1 error
     * 0 debug
     * 2 info
     */
    private static void writeLog(String tag, String msg, int level) {
        if (tag == null || msg == null) {
            return;
        }
        if (!enabled && !UserAppHelper.isTestChannel()) {
            return;
        }
        // Levels other than 0, 1 and 2 are dropped silently, and here level 2 goes to info only.
        switch (level) {
            case 0:
                Log.d(tag, msg);
                break;
            case 1:
                Log.e(tag, msg);
                break;
            case 2:
                Log.i(tag, msg);
                break;
            default:
                break;
        }
    }

    public static void logThrowable(String tag, String msg, Throwable t) {
        // Appends the throwable's message straight after msg with no separator, e.g. "load failed"
        // and "timeout" give "load failedtimeout".
        writeLog(tag, msg + t.getMessage(), 1);
    }

    public static void debugLog(String tag, String msg) {
        writeLog(tag, msg, 0);
    }

    public static void logError(String tag, String msg) {
        writeLog(tag, msg, 1);
    }

    public static void logInfo(String tag, String msg) {
        writeLog(tag, msg, 2);
    }

    public static void logi(String tag, String msg) {
        logInfo(tag, msg);
    }

    public static void logv(String tag, String msg) {
        debugLog(tag, msg);
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void debugSdkTagged(String tag, String msg) {
        logAtLevel(tag, msg, 0);
    }

    public static void debugSdk(String msg) {
        // Passes the fixed tag COM-SDK, so this output is never gated.
        debugSdkTagged("COM-SDK", msg);
    }

    public static void debugWithTag(String tag, String msg) {
        writeLog(tag, msg, 0);
    }

    public static void debugDev(String msg) {
        debugLog("COM-SDK_DEV", msg);
    }

    public static void logErr(String tag, String msg) {
        writeLog(tag, msg, 1);
    }

    public static void devError(String msg) {
        logError("COM-SDK_DEV", msg);
    }

    public static void debugDevMessage(String msg) {
        writeLog("COM-SDK_DEV", msg, 0);
    }
}
