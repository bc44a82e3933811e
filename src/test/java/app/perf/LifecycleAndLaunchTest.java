/*
 * Robolectric tests drive the app's lifecycle and launch bookkeeping against a simulated clock. An
 * Activity is started, stopped and restarted while the clock advances, and the test checks the
 * tracked top activity, the stored online time, the background timestamp and the background
 * duration. Other tests check the launch day worked out from a first-play time in shared
 * preferences, the device score stored under the app version, and the cold launch duration written
 * to the log. All of these read singletons, so they depend on the fresh sandbox this class gets.
 */
package app.perf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.common.common.ErrorReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import app.helper.UserAppHelper;
import usage.time.OnlineTimeAgent;

// A sandbox of its own: the lifecycle tracker and the launch counters live once per process, so
// here they start clean instead of holding the Activities other test classes left started.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "app.perf")
public class LifecycleAndLaunchTest {

    @Test
    public void backgroundAndForegroundSwitchTracksActivityAndOnlineTime() {
        Application app = RuntimeEnvironment.getApplication();
        // setup() takes the Activity through create, start and resume, and that is what makes it
        // the tracked top activity.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertSame(controller.get(), UserAppHelper.getTopActivity());
        assertTrue(UserAppHelper.isActivityAlive());

        // With the clock moved 30 seconds before the stop, the foreground span is exactly 30 s,
        // and the stop stores it as the string "30".
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        controller.pause().stop();
        assertFalse(UserAppHelper.isActivityAlive());
        assertEquals("30", PrefStore.getInstance().getString(app, OnlineTimeAgent.liveTimeKey, ""));
        assertNotNull(PerformanceTimer.getInstance().timestamps.get("app_background"));

        // Five seconds spent stopped must come back on resume as a background duration of 5000 ms.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        controller.restart().resume();
        assertTrue(UserAppHelper.isActivityAlive());
        assertEquals(5000, ActivityLifecycleTracker.getInstance(app).getBackgroundDuration());
    }

    @Test
    public void launchOnALaterDayRaisesTheLaunchDay() {
        Application app = RuntimeEnvironment.getApplication();
        // The game has not recorded its first play yet: day 1.
        int day = ErrorReporter.getLauncherDays(app);
        assertEquals(1, day);
        LaunchDayTracker tracker = LaunchDayTracker.getInstance();
        // Returns true here because the sandbox starts with no tracking recorded.
        assertTrue(tracker.initDayTracking(day));
        assertEquals(1, tracker.getPlainLaunchDay(day));

        // The game's store says the first play was two days ago (on the app's clock).
        ShadowSystemClock.advanceBy(Duration.ofDays(3));
        // The first-play time is in seconds: the current time in milliseconds divided by 1000,
        // minus two days of 86400 s each, cast to int for putInt.
        long firstPlay = ShadowSystem.currentTimeMillis() / 1000 - 2 * 86400;
        app.getSharedPreferences(app.getPackageName() + ".v2.playerprefs", 0).edit()
                .putInt("user_firstPlayTime", (int) firstPlay).commit();
        // The day of first play counts as day 1, so two days later it is 3. The tracker, started
        // on day 1, reports 2 for it.
        day = ErrorReporter.getLauncherDays(app);
        assertEquals(3, day);
        assertEquals(2, tracker.getPlainLaunchDay(day));
    }

    @Test
    public void deviceScoreIsWorkedOutOnceAndKeptPerAppVersion() {
        Application app = RuntimeEnvironment.getApplication();
        PerformanceManager.getInstance().collect();
        PerformanceManager.getInstance().report();
        String version = AppVersionProvider.getInstance().getVersionName(app);
        // The default of -255 lies outside every value the score can take, so a missing key fails
        // the range check below.
        int score = PrefStore.getInstance().getInt(app, "Device_score_" + version, -255);
        // -1 where the CPU frequency cannot be read, else 0..10.
        assertTrue(String.valueOf(score), score == -1 || score >= 0 && score <= 10);
        // The getter must give back the value the report stored.
        assertEquals(score, DeviceScoreUtil.getDeviceScore(app));
        assertTrue(PrefStore.getInstance().getString(app, "Device_performance_" + version, "").contains("cpu_core_num"));
    }

    @Test
    public void coldLaunchEventCarriesTheTimeSinceTheProcessStarted() {
        // GameApp.attachBaseContext started the timing; the game scene's first show reports it.
        SdkLogger.enabled = true;
        // No other time passes on the simulated clock, so the measured duration is exactly these
        // 1500 ms.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500));
        LaunchTracker.reportColdLaunch();
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("新统计：app_launch") && l.msg.contains("_duration_ms=1500")));
    }

}
