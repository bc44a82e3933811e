package stat.report;

import app.helper.UserAppHelper;
import app.perf.SdkLogger;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Random;

/**
 * Event gate of Analytics and the device's sample ratio. filterEvent keeps the last event that
 * passes it (other than the app's own foreground and background events), which the background
 * event carries.
 */
public class StatisticFilter {
    private static final StatisticFilter instance = new StatisticFilter();
    private String lastEventName;
    private HashMap<String, Object> lastEventParams;
    private int sampleRatio;

    public static StatisticFilter getInstance() {
        return instance;
    }

    /**
     * True to keep the event. It is dropped when it targets none of the known platforms (1, 3, 4,
     * or 0 alone for all).
     */
    public boolean filterEvent(String eventId, HashMap<String, Object> params, int... platforms) {
        if (!Analytics.matchesPlatform(1, platforms) && !Analytics.matchesPlatform(3, platforms)
                && !Analytics.matchesPlatform(4, platforms)) {
            return false;
        }
        if (!"app_background".equals(eventId) && !"app_foreground".equals(eventId)) {
            synchronized (this) {
                lastEventName = eventId;
                lastEventParams = params == null ? null : new HashMap<>(params);
            }
        }
        return true;
    }

    public synchronized String getLastEventName() {
        return lastEventName;
    }

    public synchronized HashMap<String, Object> getLastEventParams() {
        return lastEventParams;
    }

    /** This device's sample ratio, 1 to 100, drawn once and kept across runs. */
    public synchronized int getSampleRatio() {
        if (sampleRatio == 0) {
            Context context = UserAppHelper.getApplication();
            SharedPreferences prefs = context == null ? null : context.getSharedPreferences("stat_sample", Context.MODE_PRIVATE);
            sampleRatio = prefs == null ? 0 : prefs.getInt("ratio", 0);
            if (sampleRatio == 0) {
                sampleRatio = new Random().nextInt(100) + 1;
                if (prefs != null) {
                    prefs.edit().putInt("ratio", sampleRatio).apply();
                }
                SdkLogger.debugDev("sample ratio drawn: " + sampleRatio);
            }
        }
        return sampleRatio;
    }
}
