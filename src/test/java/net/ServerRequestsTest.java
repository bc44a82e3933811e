/*
 * Runs the app's network clients against StandInServer endpoints that each test installs or
 * routes. Each test then checks what reached the server, what the game got through
 * UnityPlayer.received, or what a plain callback got. Callbacks arrive on the main looper, so the
 * await helpers alternate idling it with 10 ms sleeps for up to 500 rounds, about five seconds,
 * and return null or nothing on timeout. Several tests stop the server partway so the second
 * answer can only come from a cache or a failure path; tearDown stops it again after each test.
 */
package net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.common.common.utils.DevicesUtils;
import com.common.route.statistic.bugly.BuglyProvider;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import aigc.net.AigcClient;
import app.route.GivenGiftBridge;
import app.perf.PrefStore;
import host.HostActivity;
import iplocation.IpLocationHelper;
import locator.ServiceLocator;
import server.AigcEndpoint;
import server.AreaEndpoint;
import server.DisasterConfigEndpoint;
import server.GivenGiftEndpoint;
import server.StandInServer;
import stat.standin.BuglyStandIn;

@RunWith(RobolectricTestRunner.class)
public class ServerRequestsTest {
    /**
     * Holds whatever a request reports; server and callback threads write it while the test thread
     * polls.
     */
    private final AtomicReference<String> result = new AtomicReference<>();

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private String awaitResult() throws InterruptedException {
        // At most 500 rounds of idle then sleep, about five seconds, before giving up with null.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return result.get();
    }

    private static DomainConfigManager newStartDomainConfig() throws Exception {
        Field instance = DomainConfigManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the private static instance makes getInstance build a new manager, as a new
        // start would, so it rereads whatever was stored earlier.
        instance.set(null, null);
        return DomainConfigManager.getInstance();
    }

    @Test
    public void domainConfigReadsAssetAndTakesDisasterHostOnNextStart() throws Exception {
        // The disaster endpoint maps the app key to backup hosts for the sdk and game lines.
        DisasterConfigEndpoint.install(Collections.singletonMap("YOUR_UMENG_APPKEY",
                "{\"sdk\":\"backup.net\",\"game\":\"backup.net\"}"));
        StandInServer.start(0);
        DomainConfigManager config = newStartDomainConfig();
        // Before any fetch, the manager reads the bundled asset: the default group and the
        // configured game domain.
        assertEquals("default", config.getGroup());
        assertEquals("https://game.example.com", config.getGameBizDomain("traffic_jam", "game"));

        config.fetchDisasterConfig();
        // Waits until the fetched host has been saved under APP_DISEASE_CONFIG_HOST.
        for (int i = 0; i < 500 && PrefStore.getInstance().getString("APP_DISEASE_CONFIG_HOST", "").isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("https://game.example.com", config.getGameBizDomain("traffic_jam", "game"));
        assertEquals("https://game.backup.net", newStartDomainConfig().getGameBizDomain("traffic_jam", "game"));
    }

    /** The host Activity up to the game scene, whose callbacks reach the Unity stand-in. */
    private static void startGame() {
        Robolectric.buildActivity(HostActivity.class).setup();
        // Six idle seconds take the host past the start scene into the game; after the list is
        // cleared, it holds only messages the test itself causes.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        UnityPlayer.received.clear();
    }

    private static String awaitGameCallback() throws InterruptedException {
        for (int i = 0; i < 500 && UnityPlayer.received.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Only the first message is returned; any later ones stay in the list.
        return UnityPlayer.received.isEmpty() ? null : UnityPlayer.received.get(0);
    }

    @Test
    public void startRequestsCarryTheAppKeyAndChannel() throws Exception {
        StandInServer.route("/DbtRemoteConfig/getParameter/obtain", exchange -> {
            // compareAndSet keeps only the first request's decoded payload; the 404 reply makes
            // the config request fail without the test having to supply parameters.
            result.compareAndSet(null, StandInServer.openPayload(StandInServer.query(exchange)));
            StandInServer.reply(exchange, 404, "");
        });
        StandInServer.start(0);
        startGame();
        String config = awaitResult();
        // The payload must carry the app key as _dbt_id and the google channel as _chnl.
        assertTrue(config, config.contains("\"_dbt_id\":\"YOUR_UMENG_APPKEY\"") && config.contains("\"_chnl\":\"google\""));
        BuglyStandIn bugly = (BuglyStandIn) ServiceLocator.getInstance().getProvider(BuglyProvider.class);
        // No error report mentioning AppKeys may reach BuglyStandIn during the start.
        assertFalse(bugly.getReports().toString(), bugly.getReports().toString().contains("AppKeys"));
    }

    @Test
    public void gameGetsOnlineCountryCodeFromServerThenFromCache() throws Exception {
        startGame();
        AreaEndpoint.install(Collections.singletonMap("127.0.0.1", "US"));
        StandInServer.start(0);
        DevicesUtils.getOnlineOsCountryCode();
        assertEquals("GameManager|OnlineIsoCountryCodeCallback|{\"result\":\"us\"}", awaitGameCallback());

        // With the server stopped, only the cached value can answer, and it must answer before the
        // call returns, since result is read without waiting.
        StandInServer.stop();
        DevicesUtils.getOnlineOsCountryCode(result::set);
        assertEquals("us", result.get());
    }

    @Test
    public void onlineCountryCodeIsEmptyWhenServerFails() throws Exception {
        // An empty map gives the endpoint no answer for this address, and the callback must
        // receive an empty string.
        AreaEndpoint.install(Collections.emptyMap());
        StandInServer.start(0);
        DevicesUtils.getOnlineOsCountryCode(result::set);
        assertEquals("", awaitResult());
    }

    @Test
    public void gameGetsIpLocationFromServerAndFailureReachesCallback() throws Exception {
        startGame();
        AreaEndpoint.install(Collections.singletonMap("127.0.0.1", "DE"));
        StandInServer.start(0);
        IpLocationHelper.getInstance().requestLocation();
        String message = awaitGameCallback();
        // The isoCode part is matched with escaped quotes because the location arrives as a JSON
        // string nested inside the callback's JSON.
        assertTrue(message, message.startsWith("GameManager|locationByIpCallback|")
                && message.contains("\"code\":\"0\"") && message.contains("isoCode\\\":\\\"DE"));

        StandInServer.stop();
        // With the server down, this request must end in onFail.
        IpLocationHelper.getInstance().requestLocation(new IpLocationHelper.LocationCallback() {
            @Override
            public void onSuccess(String area) {
                result.set("ok");
            }

            @Override
            public void onFail(String errorMessage) {
                result.set("fail");
            }
        });
        assertEquals("fail", awaitResult());
    }

    @Test
    public void aigcChatGetsAnswerOrFailsWithWrongKey() throws Exception {
        AigcClient.ResultCallback callback = new AigcClient.ResultCallback() {
            @Override
            public void onSuccess(String answer) {
                result.set(answer);
            }

            @Override
            public void onFail(String error) {
                result.set("fail");
            }
        };
        startGame();
        // The endpoint accepts only the key pair id and secret.
        AigcEndpoint.install("id", "secret");
        StandInServer.start(0);
        // Without a callback, the answer goes to the game as aigcAskCallback and must carry the
        // endpoint's model name.
        AigcClient.requestChat("id", "secret", "0", null, null, "{\"q\":\"hi\"}");
        String message = awaitGameCallback();
        assertTrue(message, message.startsWith("GameManager|aigcAskCallback|")
                && message.contains("\"code\":\"0\"") && message.contains("gpt-3.5"));

        // The same request with a wrong secret and an explicit callback must fail.
        AigcClient.requestChat("id", "other", "0", null, null, "{\"q\":\"hi\"}", callback);
        assertEquals("fail", awaitResult());
    }

    @Test
    public void givenGiftsComeFromTheServerUntilDeliveredAndFailAsEmpty() throws Exception {
        GivenGiftEndpoint.install(Arrays.asList(Collections.singletonMap("shopCode", "gold100"),
                Collections.singletonMap("shopCode", "gem5")));
        StandInServer.start(0);
        // Reports gold100 as delivered, after which the server should list only gem5.
        GivenGiftBridge.submitGivenGiftResult("gold100");
        // The report gets no answer: ask until the server has taken it.
        for (int i = 0; i < 50 && !"[{shopCode=gem5}]".equals(result.get()); i++) {
            // Clearing result each round makes awaitResult wait for the new answer instead of
            // returning the previous list.
            result.set(null);
            GivenGiftBridge.queryGivenGift(gifts -> result.set(gifts.toString()));
            awaitResult();
        }
        assertEquals("[{shopCode=gem5}]", result.get());

        // With the server stopped, the query fails and the callback gets an empty list, shown as
        // [].
        StandInServer.stop();
        result.set(null);
        GivenGiftBridge.queryGivenGift(gifts -> result.set(gifts.toString()));
        assertEquals("[]", awaitResult());
    }
}
