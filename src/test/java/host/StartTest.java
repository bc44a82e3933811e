/*
 * Follows the launcher path: building HostActivity under the game's Application first shows a
 * TextView start scene. After six idle seconds, GameManager's current scene is a GameAct that is
 * also its context and holds an Activity, and a UnityPlayer has replaced the start view.
 */
package host;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.helper.UserAppHelper;
import lifecycle.GameManager;
import pack.mania.traffic.jam.puzzle.GameAct;
import pack.mania.traffic.jam.puzzle.GameApp;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsStartSceneThenSwitchesToGame() {
        // A launch task that never finishes: the start scene waits for its time limit.
        UserAppHelper.getInstance().registerLaunchTask("never", true);
        Activity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        assertTrue(UserAppHelper.getApplication() instanceof GameApp);
        ViewGroup content = host.findViewById(android.R.id.content);
        // Before any wait, the first child of the content view is the start scene's TextView.
        assertTrue(content.getChildAt(0) instanceof TextView);

        // Six seconds moves the clock past the start scene's time limit, because the never task
        // does not end the wait sooner.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);

        GameManager manager = GameManager.getInstance();
        assertTrue(manager.getCurrent() instanceof GameAct);
        assertSame(manager.getCurrent(), manager.getContext());
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertNotNull(((GameAct) manager.getCurrent()).getAct());
    }
}
