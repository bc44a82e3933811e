/*
 * Measures cold start by timing a named event through PerformanceTimer and sending one
 * "cold_launch" analytics event with the elapsed milliseconds. startTiming has to run before
 * reportColdLaunch, and a static flag lets only the first report call do anything in a process.
 */
package app.perf;

import java.util.HashMap;

import stat.report.Analytics;

public class LaunchTracker {
    public static String launchEventName = "app_launch";
    private static boolean reported = false;

    public static void startTiming() {
        PerformanceTimer.getInstance().startTiming(launchEventName);
    }

    public static void reportColdLaunch() {
        if (reported) {
            return;
        }
        // The flag is set before the elapsed check, so even when no timing was started, later
        // calls never report.
        reported = true;

        Long elapsedMs = PerformanceTimer.getInstance().getElapsed(launchEventName);
        // A null elapsed value, as when startTiming was not called first, ends the call without an
        // event.
        if (elapsedMs == null) return;

        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "cold_launch");
        params.put("_duration_ms", elapsedMs);
        Analytics.reportEventWithMap(launchEventName, params, 1);
    }
}
