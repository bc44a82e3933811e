/*
 * Looks up one key in the application's manifest meta-data and returns it as text, so numbers and
 * booleans come back through String.valueOf, e.g. 5 as "5".
 */
package app.perf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** Build values the packager puts into the application's meta-data; null when absent. */
public class ProjectConfig {

    public static String getConfigValue(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (Exception e) {
            // Any failure, a null context included, gives null.
            return null;
        }
    }
}
