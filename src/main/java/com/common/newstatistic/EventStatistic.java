/*
 * Keeps a bounded in-memory queue of events and drains it in batches on one worker thread.
 * Recording may happen on any thread under the queue's lock. The worker copies a batch under that
 * lock, sends it without holding it, and then removes what was sent. init must supply the
 * RemoteService before anything goes out. start chains one timed round after another until stop.
 */
package com.common.newstatistic;

import android.content.Context;

import com.common.newstatistic.utils.RemoteService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import statistic.StatLog;

/**
 * Event channel of the statistics SDK. Events are queued and sent in batches through the
 * RemoteService given to init: after start, every interval of the IntervalProvider, and at once on
 * flush. A batch that the service refuses stays queued for the next round. Sending runs on one
 * worker thread, since the service blocks until the server answers.
 */
public class EventStatistic {
    private static final String TAG = "NDStatistic-Event";
    /**
     * At 2000 queued events, the oldest is dropped for each new one.
     */
    private static final int MAX_QUEUE = 2000;
    private static final int BATCH_SIZE = 100;
    /**
     * Used, in milliseconds, when no IntervalProvider is set or it returns zero or less.
     */
    private static final int DEFAULT_INTERVAL = 30000;
    private static final EventStatistic instance = new EventStatistic();

    public interface IntervalProvider {
        int getInterval();
    }

    public interface TimeSource {
        long currentTime();
    }

    public interface GlobalParamsProvider {
        JSONObject getGlobalParams();
    }

    private final List<JSONObject> queue = new ArrayList<>();
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "NDStatistic");
        t.setDaemon(true);
        return t;
    });
    private volatile IntervalProvider intervalProvider;
    private volatile TimeSource timeSource;
    private volatile GlobalParamsProvider globalParamsProvider;
    private volatile RemoteService remoteService;
    private Context context;
    private ScheduledFuture<?> nextRound;
    private boolean started;

    private EventStatistic() {
    }

    public static EventStatistic getInstance() {
        return instance;
    }

    public void init(Context context, GlobalParamsProvider globalParamsProvider, RemoteService remoteService) {
        this.context = context;
        this.globalParamsProvider = globalParamsProvider;
        this.remoteService = remoteService;
    }

    public void setIntervalProvider(IntervalProvider intervalProvider) {
        this.intervalProvider = intervalProvider;
    }

    public void setTimeProvider(TimeSource timeSource) {
        this.timeSource = timeSource;
    }

    /** Starts the periodic sending; a second call does nothing. */
    public synchronized void start(Context context) {
        // A context set by init is kept; this one fills in only when init gave none.
        if (this.context == null) {
            this.context = context;
        }
        if (started) {
            return;
        }
        started = true;
        scheduleNextRound();
    }

    private synchronized void scheduleNextRound() {
        if (!started) {
            return;
        }
        IntervalProvider provider = intervalProvider;
        // The interval is read again each round, so a change applies from the next round; a
        // provider returning 0 gives 30000 ms.
        int interval = provider == null ? DEFAULT_INTERVAL : provider.getInterval();
        if (interval <= 0) {
            interval = DEFAULT_INTERVAL;
        }
        // Each round schedules the next only after its send ends, so rounds are spaced by the
        // interval plus the send time.
        nextRound = executor.schedule(() -> {
            sendQueued(false);
            scheduleNextRound();
        }, interval, TimeUnit.MILLISECONDS);
    }

    /** Sends the queued events now, as a flush. */
    public void flush() {
        // Runs on the same single worker, so a flush waits behind a round in progress. It passes
        // forceV4 as true, where timed rounds pass false.
        executor.execute(() -> sendQueued(true));
    }

    /** Ends the periodic sending; queued and new events wait for a flush. */
    public synchronized void stop() {
        started = false;
        if (nextRound != null) {
            // cancel(false) lets a round that is already sending finish; its scheduleNextRound
            // then sees started is false and ends the chain.
            nextRound.cancel(false);
            nextRound = null;
        }
    }

    public void recordEvent(String eventName, JSONObject params) {
        recordEventDirect(eventName, params);
    }

    /** Queues the event with its time and its params as given. */
    public void recordEventDirect(String eventName, JSONObject params) {
        if (eventName == null || eventName.isEmpty()) {
            return;
        }
        TimeSource source = timeSource;
        JSONObject event = new JSONObject();
        try {
            event.put("_event", eventName);
            event.put("_time", source == null ? System.currentTimeMillis() : source.currentTime());
            event.put("params", params == null ? new JSONObject() : params);
        } catch (JSONException e) {
            return;
        }
        synchronized (queue) {
            // With 2000 queued, a new event removes index 0 and the size stays at 2000.
            if (queue.size() >= MAX_QUEUE) {
                queue.remove(0);
            }
            queue.add(event);
        }
        StatLog.log(TAG, "record " + eventName);
    }

    private void sendQueued(boolean forceV4) {
        RemoteService service = remoteService;
        // Without a service nothing is sent, and the queue is left for a later round.
        if (service == null) {
            return;
        }
        while (true) {
            List<JSONObject> batch;
            synchronized (queue) {
                if (queue.isEmpty()) {
                    return;
                }
                // Copies the first 100 events at most, so 250 queued events go out as 100, 100 and
                // 50 within one round.
                batch = new ArrayList<>(queue.subList(0, Math.min(BATCH_SIZE, queue.size())));
            }
            try {
                JSONObject payload = new JSONObject();
                GlobalParamsProvider provider = globalParamsProvider;
                JSONObject global = provider == null ? null : provider.getGlobalParams();
                payload.put("props", global == null ? new JSONObject() : global);
                NDConfig config = NDConfig.getInstance(context);
                // reg_event is 1 when there is no config or the config allows register events,
                // else 0.
                payload.put("reg_event", config == null || config.isRegisterEventEnabled() ? 1 : 0);
                payload.put("events", new JSONArray(batch));
                service.send(null, payload.toString(), forceV4, HttpsURLConnection.getDefaultSSLSocketFactory());
                synchronized (queue) {
                    // Removes the sent objects rather than the first positions, so events recorded
                    // during the send stay queued.
                    queue.removeAll(batch);
                }
            } catch (Exception e) {
                // Any failure ends the round with the batch still queued, to be tried again on the
                // next round or flush.
                StatLog.log(TAG, "send failed, " + batch.size() + " events kept: " + e);
                return;
            }
        }
    }
}
