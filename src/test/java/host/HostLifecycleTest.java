/*
 * Drives HostActivity through Robolectric's ActivityController and checks what the process-wide
 * GameManager, the UnityPlayer message log and the ServiceLocator's providers see at each step.
 * host() builds and sets up an Activity and records its controller, and startGame() also idles the
 * main looper until GameManager has a context. destroyHosts() then tears down every recorded host
 * that is still alive. Provider tests reach into ServiceLocator's private providers map and put a
 * recording dynamic proxy at the head of one list for a single call, removing it in a finally
 * block so later tests see the list unchanged. The exit test swaps the JVM SecurityManager so the
 * exit made by the dialog becomes a catchable exception.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.ViewGroup;

import com.common.route.bluetooth.BlueToothProvider;
import com.common.route.upgrade.UpgradeProvider;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.helper.UserAppHelper;
import lifecycle.GameManager;
import locator.ServiceLocator;
import pack.mania.traffic.jam.puzzle.GameAct;
import ui.exit.ExitDialog;

/**
 * The host Activity's lifecycle as the running app meets it, from HostActivity's start. A sandbox of
 * its own, and each test's hosts are destroyed after it: the lifecycle tracker lives once per
 * process and counts the Activities other tests left started.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "lifecycle")
public class HostLifecycleTest {
    /**
     * Every controller built in this test, in build order; destroyHosts walks it so that no
     * started Activity outlives the test and skews the process-wide lifecycle count.
     */
    final List<ActivityController<HostActivity>> hosts = new ArrayList<>();

    /**
     * Advances the paused main looper's clock by whole seconds, running every posted or delayed
     * task that falls due, which is how the start scene's timers fire here.
     */
    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    ActivityController<HostActivity> host() {
        // setup() runs create, start, postCreate, resume and visible, so the returned host is
        // already in the foreground.
        ActivityController<HostActivity> host = Robolectric.buildActivity(HostActivity.class).setup();
        hosts.add(host);
        return host;
    }

    ActivityController<HostActivity> startGame() {
        ActivityController<HostActivity> host = host();
        // Polls in one-second steps, at most ten, until GameManager reports a context; if the game
        // never starts, the loop just ends and the test's own assertions fail.
        for (int i = 0; i < 10 && GameManager.getInstance().getContext() == null; i++) {
            idle(1);
        }
        return host;
    }

    @After
    public void destroyHosts() {
        for (ActivityController<HostActivity> host : hosts) {
            // Hosts that a test already tore down, like the first one in the reopening test, are
            // skipped so the controller does not drive them through pause and destroy a second
            // time.
            if (!host.get().isDestroyed()) {
                host.pause().stop().destroy();
            }
        }
    }

    @Test
    public void reopeningWithinTheStartWaitSwitchesOnlyTheNewHost() {
        // Nothing here finishes the launch task named never, so the start scene can only move on
        // when its wait runs out.
        UserAppHelper.getInstance().registerLaunchTask("never", true);
        ActivityController<HostActivity> first = host();
        // Two seconds in, the first host is destroyed before the wait ends; six more seconds pass
        // the wait, and the game scene must attach to the second host, not the destroyed one.
        idle(2);
        first.pause().stop().destroy();
        HostActivity second = host().get();
        idle(6);
        assertTrue(GameManager.getInstance().getCurrent() instanceof GameAct);
        assertSame(second, ((GameAct) GameManager.getInstance().getCurrent()).getAct());
    }

    @Test
    public void rotationKeepsTheGameScene() {
        ActivityController<HostActivity> host = startGame();
        Object scene = GameManager.getInstance().getCurrent();
        ViewGroup content = host.get().findViewById(android.R.id.content);
        // A copy of the current configuration with only the orientation changed, so
        // configurationChange sees a real difference.
        Configuration landscape = new Configuration(host.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Unless the Activity handles the change itself, the controller recreates it; the asserts
        // check that the controller's Activity is still GameManager's and that the scene is kept.
        host.configurationChange(landscape);
        assertSame(host.get(), GameManager.getInstance().getActivity());
        assertSame(scene, GameManager.getInstance().getCurrent());
        // content was found before the change, so this holds only if that same container still
        // holds the UnityPlayer view.
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
    }

    @Test
    public void backgroundAndForegroundReachTheGame() {
        ActivityController<HostActivity> host = startGame();
        // Cleared so the asserts only see the messages caused by the pause and resume below.
        UnityPlayer.received.clear();
        host.pause().stop();
        // The expected entry names the GameManager receiver, the method and an empty JSON
        // argument, joined by bars.
        assertTrue(UnityPlayer.received.contains("GameManager|onAppEnterBackground|{}"));
        // restart() runs onRestart, so the Activity returns to the foreground by the same path a
        // returning user takes.
        host.restart().start().resume();
        assertTrue(UnityPlayer.received.contains("GameManager|onAppEnterForeground|{}"));
    }

    /** The registered providers of that type; one put first is the one the app reaches. */
    @SuppressWarnings("unchecked")
    static List<Object> providers(Class<?> type) throws Exception {
        // Reflection is needed because the map is private; Map.get hands back the stored list, so
        // adding to or removing from it changes what the app's lookups find.
        Field field = ServiceLocator.class.getDeclaredField("providers");
        field.setAccessible(true);
        return ((Map<Class<?>, List<Object>>) field.get(ServiceLocator.getInstance())).get(type);
    }

    /** A provider of that type that keeps the calls it gets, as "method first-argument". */
    static Object recording(Class<?> type, List<String> calls) {
        // The proxy implements only the given interface and returns null from every method, which
        // suits void or object returns; a primitive return would fail on that null.
        return Proxy.newProxyInstance(HostLifecycleTest.class.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> {
                    // With arguments, only the first is logged: onActivityResult(7, -1, intent)
                    // becomes "onActivityResult 7".
                    calls.add(method.getName() + (args == null ? "" : " " + args[0]));
                    return null;
                });
    }

    @Test
    public void startSceneLoadsTheUpgradeConfig() throws Exception {
        List<String> calls = new ArrayList<>();
        List<Object> upgrade = providers(UpgradeProvider.class);
        // Index 0 makes this proxy the provider the start scene reaches during host(); the finally
        // removes it even if setup throws.
        upgrade.add(0, recording(UpgradeProvider.class, calls));
        try {
            host();
        } finally {
            upgrade.remove(0);
        }
        // Exactly one call is recorded, so the start scene asks the upgrade provider once and
        // makes no other call on it.
        assertEquals("[onWelcomeLoadConfig]", calls.toString());
    }

    @Test
    public void activityResultReachesTheModules() throws Exception {
        HostActivity host = startGame().get();
        List<String> calls = new ArrayList<>();
        List<Object> bluetooth = providers(BlueToothProvider.class);
        bluetooth.add(0, recording(BlueToothProvider.class, calls));
        try {
            // Called directly with request code 7 and result -1, the Activity.RESULT_OK value; the
            // proxy only sees calls made while it heads the list.
            host.onActivityResult(7, -1, new Intent());
        } finally {
            bluetooth.remove(0);
        }
        assertEquals("[onActivityResult 7]", calls.toString());
    }

    @Test
    public void backAsksToExitNoKeepsTheGameYesLeaves() {
        HostActivity host = startGame().get();
        // Back shows an ExitDialog instead of finishing; ShadowDialog.getLatestDialog returns the
        // dialog shown last.
        host.onBackPressed();
        ExitDialog dialog = (ExitDialog) ShadowDialog.getLatestDialog();
        // Clicking no must dismiss the dialog and leave the Activity running.
        dialog.findViewById(com.common.common.R.id.com_exit_submitno_btn).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(host.isFinishing());

        host.onBackPressed();
        ExitDialog again = (ExitDialog) ShadowDialog.getLatestDialog();
        // A second back press builds a new dialog rather than reshowing the dismissed one.
        assertNotSame(dialog, again);
        SecurityManager before = System.getSecurityManager();
        // checkPermission does nothing, so every other check passes, while checkExit throws with
        // the status, so the yes button's exit ends the click instead of the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            again.findViewById(com.common.common.R.id.com_exit_submityes_btn).performClick();
            fail("the app did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // The previous manager is restored whatever happened, so the rest of the run is
            // unaffected.
            System.setSecurityManager(before);
        }
        // These flags are already set when the exception unwinds, so finishing and exiting happen
        // before the exit call.
        assertTrue(host.isFinishing());
        assertTrue(UserAppHelper.isExiting());
        // The exiting flag is static and outlives the test, so it is reset here for the tests that
        // follow.
        UserAppHelper.exiting = false;
    }
}
