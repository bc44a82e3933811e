/*
 * Checks that GameCallbackHelper.create() picks its implementation from ChannelConfig.appType.
 * Also checks that callback events reach the game as GameManager messages once GameAct is the
 * current scene. The app type is a static shared by every test, so its changed value is restored
 * in finally.
 */
package app.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.common.common.AppType;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.helper.ChannelConfig;
import host.HostActivity;
import lifecycle.GameManager;
import pack.mania.traffic.jam.puzzle.GameAct;

@RunWith(RobolectricTestRunner.class)
public class GameCallbackHelperTest {

    @Test
    public void gameAppTypePicksGameAppCallback() {
        // With the default app type, create() returns a GameAppCallback.
        assertTrue(GameCallbackHelper.create() instanceof GameAppCallback);
        AppType saved = ChannelConfig.appType;
        ChannelConfig.appType = AppType.SDK;
        try {
            GameCallbackHelper other = GameCallbackHelper.create();
            assertFalse(other instanceof GameAppCallback);
            assertTrue(other instanceof CallbackDispatcher);
        } finally {
            ChannelConfig.appType = saved;
        }
    }

    @Test
    public void eventsReachTheGameSceneAsUnityMessages() {
        Robolectric.buildActivity(HostActivity.class).setup();
        // The start scene waits for its launch tasks (the online config sync) up to its time limit.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        // Checks that the start scene has handed over to GameAct before any callback is sent.
        assertTrue(GameManager.getInstance().getCurrent() instanceof GameAct);
        // Drops the start-up messages so only the callbacks' messages are counted.
        UnityPlayer.received.clear();

        GameCallbackHelper callback = GameCallbackHelper.create();
        callback.onSendFileToWatchResult(3);
        Map<String, String> friend = new HashMap<>();
        friend.put("name", "a");
        List<Map<String, String>> list = Collections.singletonList(friend);
        callback.onFriendList(list);
        // onStart adds no message, so exactly two arrive, in call order, with the friend list
        // written as a JSON array.
        callback.onStart();

        assertEquals(2, UnityPlayer.received.size());
        assertEquals("GameManager|sendFileToWatchOnSendResultCallBack|{\"code\":3}", UnityPlayer.received.get(0));
        assertEquals("GameManager|startRestoreStaticCallback|[{\"name\":\"a\"}]", UnityPlayer.received.get(1));
    }
}
