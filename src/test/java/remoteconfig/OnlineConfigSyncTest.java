/*
 * Checks the remote-config sync that UserAppHelper.initApp starts. The sync must feed every reader
 * of online parameters, a new OnlineConfigManager instance must answer from the cache, an A/B
 * mapped event must post its callback, and an undecodable reply must leave the scheduler retrying.
 * freshProcess shuts down the old scheduler and clears the singleton's private instance, which
 * together act like a process restart; tearDown shuts down the scheduler and the server again.
 * Waits idle the main looper and sleep in 10 ms steps for up to 1000 rounds, about ten seconds.
 */
package remoteconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.common.common.ErrorReporter;
import com.common.common.OnlineConfigHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import app.helper.UserAppHelper;
import server.RemoteConfigEndpoint;
import server.StandInServer;
import stat.report.Analytics;

@RunWith(RobolectricTestRunner.class)
public class OnlineConfigSyncTest {

    @Before
    public void freshProcess() throws Exception {
        stopSync();
        Field instance = OnlineConfigManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void tearDown() {
        stopSync();
        StandInServer.stop();
    }

    private static void stopSync() {
        OnlineConfigManager manager = OnlineConfigManager.getInstance();
        // The scheduler is null until a sync has been scheduled; shutdownNow stops its periodic
        // syncs and interrupts a running one.
        if (manager.scheduler != null) {
            manager.scheduler.shutdownNow();
        }
    }

    /** The SDK start-up, as the Application runs it, with the server stand-in already up. */
    private static void startApp() {
        UserAppHelper.getInstance().initApp((Application) RuntimeEnvironment.getApplication());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** The config stand-in, serving json as its parameter file. */
    private static void serveConfig(String json) throws Exception {
        // A temporary file, deleted when the JVM exits, whose contents the endpoint serves.
        File config = File.createTempFile("params", ".json");
        config.deleteOnExit();
        Files.write(config.toPath(), json.getBytes(StandardCharsets.UTF_8));
        RemoteConfigEndpoint.install(config.toPath());
    }

    @Test
    public void syncServesEveryReaderAndRestartAnswersFromCache() throws Exception {
        serveConfig("{\"ForceUpgrade\":\"0\",\"age_control\":\"launch\",\"volley_key\":\"v1\"}");
        StandInServer.start(0);

        startApp();
        // isResultReady turns true once a sync result has been taken in.
        waitFor(() -> OnlineConfigManager.getInstance().isResultReady());

        // Four readers, the manager, ErrorReporter, OnlineConfigHelper and ConfigValues, must all
        // see the same synced values.
        assertEquals("launch", OnlineConfigManager.getConfigValue("age_control"));
        assertEquals("0", ErrorReporter.getOnlineConfigParams("ForceUpgrade"));
        assertEquals("v1", OnlineConfigHelper.getOnlineConfigParams("volley_key"));
        assertEquals("launch", ConfigValues.getString("age_control"));

        // A new process without the server reads the cached parameters.
        tearDown();
        // With the server stopped and the instance cleared, the next manager can only read what
        // the sync stored.
        freshProcess();
        assertEquals("v1", OnlineConfigManager.getConfigValue("volley_key"));
        assertEquals("launch", ErrorReporter.getOnlineConfigParams("age_control"));
    }

    @Test
    public void reportedEventNamedInAbMapPostsItsCallback() throws Exception {
        // abValueMap maps the event level_up to the payload its callback request must carry.
        serveConfig("{\"k\":\"v\",\"abValueMap\":{\"level_up\":\"{\\\"exp\\\":\\\"b\\\"}\"}}");
        List<String> callbacks = Collections.synchronizedList(new ArrayList<>());
        StandInServer.route("/DbtRemoteConfig/getParameter/callback", exchange -> {
            callbacks.add(StandInServer.openPayload(StandInServer.query(exchange)));
            StandInServer.reply(exchange, 200, "");
        });
        StandInServer.start(0);
        startApp();
        waitFor(() -> OnlineConfigManager.getInstance().isResultReady());

        // Tracking the mapped event sends its A/B value to the callback route.
        Analytics.trackEvent("level_up", new HashMap<>());
        waitFor(() -> !callbacks.isEmpty());
        assertEquals(Collections.singletonList("{\"exp\":\"b\"}"), callbacks);
    }

    @Test
    public void garbageReplyLeavesValuesEmptyAndKeepsRetrying() throws Exception {
        // Syncs of earlier app starts (other sandboxes' too) still run and reach this server: count
        // only the requests of this start, told apart by the request hash they carry.
        OnlineConfigManager manager = OnlineConfigManager.getInstance();
        // The hash goes into this start's requests as cache_code, which is how the route counts
        // only them.
        manager.saveRequestHash("garbage-test");
        AtomicInteger hits = new AtomicInteger();
        StandInServer.route("/DbtRemoteConfig/getParameter/obtain", exchange -> {
            if (StandInServer.openPayload(StandInServer.query(exchange)).contains("\"cache_code\":\"garbage-test\"")) {
                hits.incrementAndGet();
            }
            // Every request, counted or not, gets a body that is not a valid encrypted reply.
            StandInServer.reply(exchange, 200, "not encrypted at all");
        });
        StandInServer.start(0);

        startApp();
        // Waits until a counted request was made and the sync is no longer running.
        waitFor(() -> hits.get() > 0 && !manager.inSync);

        // One hit means no second try came within the wait, yet the scheduler is still alive for
        // later retries.
        assertEquals(1, hits.get());
        // The bad reply stores nothing, so a key reads as empty and the result never becomes
        // ready.
        assertEquals("", OnlineConfigManager.getConfigValue("age_control"));
        assertFalse(manager.isResultReady());
        assertFalse(manager.scheduler.isShutdown());
    }
}
