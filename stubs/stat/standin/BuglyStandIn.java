package stat.standin;

import android.content.Context;
import android.util.Log;

import com.common.route.statistic.bugly.BuglyProvider;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Bugly crash-report module (Tencent Bugly can't be had here). It keeps what the
 * app reports in memory, as Bugly would before uploading: caught exceptions with the extras set so
 * far, and reported exceptions (APM active events are logged); after initBugly it also records
 * uncaught exceptions before passing them on.
 */
public class BuglyStandIn implements BuglyProvider {
    private static final String TAG = "BuglyStandIn";
    private static final int MAX_REPORTS = 100;

    private final List<String> reports = new ArrayList<>();
    private final Map<String, String> extras = new HashMap<>();
    private boolean initialized;
    private boolean happened;

    @Override
    public synchronized void initBugly(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            record("uncaught", e.toString(), stackTrace(e));
            if (previous != null) {
                previous.uncaughtException(thread, e);
            }
        });
    }

    @Override
    public void postCatchedException(Throwable e) {
        if (e != null) {
            record("caught", e.toString(), stackTrace(e));
        }
    }

    @Override
    public synchronized void setExceptionExtrasFromGameStatic(String key, String value) {
        extras.put(key, value);
    }

    @Override
    public void reportActiveEvent(String eventId, Map<String, Object> partDotMap) {
        Log.d(TAG, "active event " + eventId + (partDotMap == null ? "" : " " + partDotMap));
    }

    @Override
    public synchronized boolean isHappenException() {
        return happened;
    }

    @Override
    public void reportException(int category, String name, String reason, String stackTrace, boolean quit) {
        record("category " + category + " " + name, reason, stackTrace);
    }

    /** The reports kept so far, oldest first. */
    public synchronized List<String> getReports() {
        return new ArrayList<>(reports);
    }

    private synchronized void record(String kind, String reason, String stackTrace) {
        happened = true;
        if (reports.size() >= MAX_REPORTS) {
            reports.remove(0);
        }
        String report = kind + ": " + reason + (extras.isEmpty() ? "" : " " + extras) + "\n" + stackTrace;
        reports.add(report);
        Log.w(TAG, report);
    }

    private static String stackTrace(Throwable e) {
        StringWriter out = new StringWriter();
        e.printStackTrace(new PrintWriter(out));
        return out.toString();
    }
}
