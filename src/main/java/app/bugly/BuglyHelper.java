/*
 * Accepts a Bugly provider, a key and a config map for crash extras, and does nothing with them.
 */
package app.bugly;

import com.common.route.statistic.bugly.BuglyProvider;

import java.util.Map;

/** No-op Bugly hook. */
public final class BuglyHelper {

    public static void reportCrashExtras(BuglyProvider provider, String key, Map config) {
        // Intentionally empty.
    }
}
