/*
 * Reads string values by key from the remote config or from the stats reporter, catching any
 * exception, printing its stack trace and returning an empty string instead; getSafeString ignores
 * its context and uses the config lookup.
 */
package app.perf;

import android.content.Context;

import stat.report.StatsReporter;
import remoteconfig.ConfigValues;

public class SafeStringUtil {
    public static String getSafeString(Context c, String key) {
        return getSafeStringFromUtil(key);
    }

    public static String getStringOrEmpty(String key) {
        try {
            return StatsReporter.getValue(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getSafeStringFromUtil(String key) {
        String value = "";
        try {
            value = ConfigValues.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
