/*
 * Named stopwatch. startTiming records wall-clock ms under a name in a concurrent map. endTiming
 * computes the elapsed time, reports it to Analytics as a "dbt_performance" event with the name
 * and duration when it is positive, and always removes the entry. getInstance creates the map, so
 * the timer must be obtained through it.
 */
package app.perf;

import android.text.TextUtils;

import stat.report.Analytics;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class PerformanceTimer {
    private static PerformanceTimer instance;
    /**
     * Public; entries stay until endTiming removes them.
     */
    public ConcurrentHashMap<String, Long> timestamps;

    private PerformanceTimer() {

    }

    /**
     * Lazy creation without locking.
     */
    public static PerformanceTimer getInstance() {
        if (instance == null) {
            instance = new PerformanceTimer();
            instance.initTimestamps();
        }
        return instance;
    }

    public void endTiming(String name) {
        if (!TextUtils.isEmpty(name) && timestamps.containsKey(name)) {
            Long elapsed = getElapsed(name);
            if(elapsed != null && elapsed > 0) {
                HashMap<String, Object> props = new HashMap<>();
                props.put("name", name);
                props.put("_duration_ms", elapsed);
                Analytics.reportEventWithMap("dbt_performance", props, 1);
            }
            timestamps.remove(name);
        }
    }

    /**
     * Absolute difference: stamps 1000 and 1600 give 600 in either order, and equal stamps give 0.
     * Returns null if either key is absent.
     */
    public Long getDurationBetween(String key1, String key2) {
        if (timestamps.containsKey(key1) && timestamps.containsKey(key2)) {
            long time1 = timestamps.get(key1);
            long time2 = timestamps.get(key2);
            long diff = time2 - time1;
            if (diff > 0) {

                return diff;
            }
            return -diff;
        }
        return null;
    }

    public void startTiming(String name) {
        if (!TextUtils.isEmpty(name)) {
            timestamps.put(name, System.currentTimeMillis());
        }
    }

    public void initTimestamps() {
        timestamps = new ConcurrentHashMap<>();
    }

    /**
     * Returns null when the name is absent or the elapsed time is not positive, for example when
     * it was started in the same ms.
     */
    public Long getElapsed(String name) {
        if (timestamps.containsKey(name)) {
            long start = timestamps.get(name);
            long elapsed = System.currentTimeMillis() - start;
            if(elapsed > 0) {
                return elapsed;
            }
        }
        return null;
    }

    /**
     * Lets a caller set a start time captured elsewhere instead of using startTiming.
     */
    public void setTimestamp(String name, long value) {
        if (!TextUtils.isEmpty(name)) {
            timestamps.put(name, value);
        }
    }
}
