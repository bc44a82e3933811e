/*
 * Buffers ordered ad-show events in memory and records them with NDStatisticHelper on
 * flushPending, then flushes the helper's data. reportOrdered and flushPending share the pending
 * list under the instance lock. A flush copies and empties the list inside the lock, so events
 * added meanwhile wait for the next flush. The executor passed to init() runs the recording;
 * without one, it runs on the caller's thread.
 */
package adshow;

import android.content.Context;

import com.android.volley.RequestQueue;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import stat.report.NDStatisticHelper;

/**
 * Ordered ad-show events: each reportOrdered is numbered in the order it came, held, and recorded
 * for the stats server by flushPending (when the app goes to the background), which then sends
 * them at once.
 */
public class AdShowStatistic {
    private static final AdShowStatistic instance = new AdShowStatistic();
    private final List<String[]> pending = new ArrayList<>();
    private ExecutorService executor;
    /**
     * Counts every reported event; each one gets the next number, starting at 1.
     */
    private int sequence;

    public static AdShowStatistic getInstance() {
        return instance;
    }

    public static void init(Context context, RequestQueue requestQueue, ExecutorService executorService) {
        // Only the executor is kept.
        instance.executor = executorService;
    }

    public static void reportOrdered(String orderKey, String orderValue) {
        synchronized (instance) {
            // The number is taken inside the lock, so numbers follow the order of the pending
            // list.
            instance.pending.add(new String[]{orderKey, orderValue, String.valueOf(++instance.sequence)});
        }
    }

    public void flushPending() {
        final List<String[]> events;
        synchronized (this) {
            if (pending.isEmpty()) {
                return;
            }
            events = new ArrayList<>(pending);
            pending.clear();
        }
        Runnable record = () -> {
            for (String[] event : events) {
                try {
                    JSONObject params = new JSONObject();
                    params.put("value", event[1]);
                    params.put("seq", Integer.parseInt(event[2]));
                    NDStatisticHelper.recordEventDirect(event[0], params.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            NDStatisticHelper.flushStatisticData();
        };
        if (executor != null) {
            executor.execute(record);
        } else {
            record.run();
        }
    }
}
