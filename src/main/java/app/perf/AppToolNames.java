package app.perf;

import android.content.Context;

/**
 * The name of the test-mode marker directory of an app: one per app type and package, so the
 * marker of one app does not switch on the logs of another.
 */
public class AppToolNames {

    public static String getToolName(String appTypeName, Context context) {
        return appTypeName + "_" + context.getPackageName();
    }
}
