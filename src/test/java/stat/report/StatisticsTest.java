/*
 * Sends analytics through the SDK to StatsEndpoint on a server started once for the class. Tests
 * find what arrived by polling the endpoint's decoded event batches and user infos. SeededApp
 * writes online config into the SharedPreferences cache before the Application starts, listing
 * level_flush among dbt_flush_events. After each test, forgetReceived waits for the event and
 * user-info senders' executors and clears what the endpoint kept, so the next test's polls see
 * only its own sends. Error and Firebase reports are read back from BuglyStandIn and
 * FirebaseStandIn through ServiceLocator.
 */
package stat.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;
import com.common.newstatistic.EventStatistic;
import com.common.newstatistic.UserInfoStatistic;
import com.common.route.statistic.bugly.BuglyProvider;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import locator.ServiceLocator;
import server.StandInServer;
import server.StatsEndpoint;
import stat.standin.BuglyStandIn;
import stat.standin.FirebaseStandIn;

// instrumentedPackages gives this class a sandbox of its own, so the SDK's caches start empty. The
// main looper runs on its own thread, so the replies reach the SDK's waiting threads as in the app.
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@Config(application = StatisticsTest.SeededApp.class, instrumentedPackages = {"stat.report"})
public class StatisticsTest {
    /** The game's Application with the online config the tests need already cached. */
    public static class SeededApp extends pack.mania.traffic.jam.puzzle.GameApp {
        @Override
        public void onCreate() {
            // commit() writes synchronously, so the values are in place when super.onCreate starts
            // the SDK that reads them.
            getSharedPreferences("onlineSp2", MODE_PRIVATE).edit().putString("onlineJson2",
                    "{\"dbt_flush_events\":\"level_flush\",\"net_status_statistic_filter\":\"100\",\"ndstatistics_send_interval\":\"600000\"}").commit();
            super.onCreate();
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the class; forgetReceived clears the collected data between tests
        // instead.
        StatsEndpoint.install();
        StandInServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /** Waits until the SDK's senders have taken their last replies, before the test's main looper ends. */
    @After
    public void forgetReceived() throws Exception {
        awaitSenders();
        StatsEndpoint.eventBatches().clear();
        StatsEndpoint.userInfos().clear();
    }

    private static void awaitSenders() throws Exception {
        for (Object sender : new Object[]{EventStatistic.getInstance(), UserInfoStatistic.getInstance()}) {
            // The private executor is reached by reflection, and the get waits up to ten seconds
            // for an empty task queued behind the pending sends.
            Field executor = sender.getClass().getDeclaredField("executor");
            executor.setAccessible(true);
            ((ExecutorService) executor.get(sender)).submit(() -> { }).get(10, TimeUnit.SECONDS);
        }
    }

    private static HashMap<String, Object> level(int level) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("level", level);
        params.put("name", "Traffic Jam");
        return params;
    }

    /** The batch holding the named event, once it arrived. */
    private static JsonObject awaitBatch(String event) throws InterruptedException {
        // Up to 200 tries 50 ms apart, about ten seconds, before giving up with null.
        for (int i = 0; i < 200; i++) {
            for (JsonObject batch : StatsEndpoint.eventBatches()) {
                if (event(batch, event) != null) {
                    return batch;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static JsonObject event(JsonObject batch, String name) {
        // Returns the first entry in the batch's events array whose _event equals the name.
        for (JsonElement e : batch.getAsJsonArray("events")) {
            if (name.equals(e.getAsJsonObject().get("_event").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void eventReachesServerDecodedWithGlobalProps() throws Exception {
        Analytics.reportEventWithMap("level_end", level(3), 1);
        // The flush sends the queued event without waiting for the send interval.
        NDStatisticHelper.flushStatisticData();
        JsonObject batch = awaitBatch("level_end");
        assertNotNull(batch);
        JsonObject params = event(batch, "level_end").getAsJsonObject("params");
        assertEquals(3, params.get("level").getAsInt());
        assertEquals("Traffic Jam", params.get("name").getAsString());
        // The global props travel on the batch rather than on the event.
        assertTrue(batch.getAsJsonObject("props").has("_dev_id"));
    }

    @Test
    public void flushEventIsSentAtOnce() throws Exception {
        // No flush call is needed: level_flush is listed in the cached dbt_flush_events, so
        // reporting it sends it at once.
        Analytics.reportEventWithMap("level_flush", level(4), 1);
        assertNotNull(awaitBatch("level_flush"));
    }

    @Test
    public void sendsGoToTheBackupLineAfterTwoFailures() throws Exception {
        // This route makes the events path answer 500, so both flushes below fail.
        StandInServer.route("/EventStatServ/reportByBody.do", exchange -> StandInServer.reply(exchange, 500, "down"));
        Analytics.reportEventWithMap("level_retry", level(5), 1);
        NDStatisticHelper.flushStatisticData();
        NDStatisticHelper.flushStatisticData();
        // Both failures finish before StatsEndpoint.install puts the normal handler back.
        awaitSenders();
        StatsEndpoint.install();
        NDStatisticHelper.flushStatisticData();
        JsonObject batch = awaitBatch("level_retry");
        // After two failed sends, the batch goes out marked with line_type hk_line.
        assertEquals("hk_line", batch.get("line_type").getAsString());
        // The backup line's success returns to the normal one.
        Analytics.reportEventWithMap("level_back", level(6), 1);
        NDStatisticHelper.flushStatisticData();
        // Once the backup line has succeeded, the next batch carries no line_type.
        assertFalse(awaitBatch("level_back").has("line_type"));
    }

    @Test
    public void unknownPlatformAndFilteredEventSendNothing() throws Exception {
        // Platform 7 and the dbt_ad_showError event must be dropped; marker is reported after
        // them, so its arrival shows the flush has happened.
        Analytics.reportEventWithMap("odd_platform", level(1), 7);
        Analytics.reportEventWithMap("dbt_ad_showError", level(1), 1);
        Analytics.reportEventWithMap("marker", level(1), 1);
        NDStatisticHelper.flushStatisticData();
        assertNotNull(awaitBatch("marker"));
        // Every received batch is checked, since a dropped event could have gone out in any of
        // them.
        for (JsonObject batch : StatsEndpoint.eventBatches()) {
            assertEquals(null, event(batch, "odd_platform"));
            assertEquals(null, event(batch, "dbt_ad_showError"));
        }
    }

    /** The user info holding key, once it arrived. */
    private static JsonObject awaitUserInfo(String key) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (JsonObject info : StatsEndpoint.userInfos()) {
                if (info.has(key)) {
                    return info;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void userInfoFlushArrives() throws Exception {
        // The flushed JSON arrives as one user info object, with _trigger_type added by the SDK.
        NDStatisticHelper.flushUserInfo("{\"score\":5,\"ratio\":1.5}");
        JsonObject info = awaitUserInfo("score");
        assertNotNull(info);
        assertEquals(5, info.get("score").getAsInt());
        assertEquals(0, info.get("_trigger_type").getAsInt());
        // The online config's requests carry the user props, decimals too.
        assertEquals(1.5, NDStatisticHelper.getUserProps().get("ratio"));
    }

    @Test
    public void whiteListedRequestIsCounted() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AtomicBoolean done = new AtomicBoolean();
        // getBizName is overridden to remotecfg, the business name the statistic must report; a
        // response or an error both set done.
        VolleySingleton.getInstance(context).addToRequestQueue(new StringRequest(Request.Method.GET,
                "https://config.example/DbtRemoteConfig/missing", r -> done.set(true), e -> done.set(true)) {
            @Override
            public String getBizName() {
                return "remotecfg";
            }
        });
        // Waits up to ten seconds for the request to end before its statistic is flushed.
        for (int i = 0; i < 200 && !done.get(); i++) {
            Thread.sleep(50);
        }
        NDStatisticHelper.flushStatisticData();
        JsonObject batch = awaitBatch("req_statistic_info");
        assertNotNull(batch);
        JsonObject params = event(batch, "req_statistic_info").getAsJsonObject("params");
        assertEquals("remotecfg", params.get("bizid").getAsString());
        FirebaseStandIn firebase = (FirebaseStandIn) ServiceLocator.getInstance().getProvider(
                com.common.route.statistic.firebase.FirebaseProvider.class);
        // The same request must also log config_net_status_start to FirebaseStandIn.
        assertTrue(firebase.getEvents().toString().contains("config_net_status_start"));
    }

    @Test
    public void caughtExceptionReachesBugly() {
        StatsReporter.reportError(new IllegalStateException("urls broken"));
        BuglyStandIn bugly = (BuglyStandIn) ServiceLocator.getInstance().getProvider(BuglyProvider.class);
        // The check follows the report at once, so the report must reach BuglyStandIn
        // synchronously.
        assertTrue(bugly.getReports().toString().contains("urls broken"));
    }
}
