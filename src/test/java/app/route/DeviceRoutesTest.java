package app.route;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.provider.Settings;

import com.common.route.watch.callback.ReceiveDataFromWatchCallBack;
import com.common.route.other.GoogleAssetDownloadCallBack;
import com.common.route.privacy.PrivacyProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.HostActivity;
import locator.ServiceLocator;

/**
 * The watch, Bluetooth, Play Games, asset delivery, device info and GAID bridges, called as the
 * game calls them, through the providers the app registers.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceRoutesTest {

    @Test
    public void watchConnectsSendsAndEchoes() throws Exception {
        // Each callback appends a tagged entry, so the final list checks both which callbacks
        // fired and their order.
        List<String> events = new ArrayList<>();
        WatchHelper watch = WatchHelper.getInstance();
        watch.initWatchConnect(state -> events.add("connected " + state));
        watch.receiveMessageFromWatch(new ReceiveDataFromWatchCallBack() {
            @Override public void onConnect(int state) { events.add("receiving " + state); }
            @Override public void onMessage(String msg) { events.add("message " + msg); }
            @Override public void onFile(String filePath) { events.add("file"); }
        });
        watch.sendMessageToWatch("hi", code -> events.add("sent " + code));
        File file = File.createTempFile("level", ".json");
        watch.sendFileToWatch(file.getPath(), code -> events.add("file sent " + code));
        // Each send result comes before its echo: "sent 1" precedes "message hi", and "file sent
        // 1" precedes "file".
        assertEquals(Arrays.asList("connected 1", "receiving 1", "sent 1", "message hi", "file sent 1", "file"), events);
        // Once the synchronous send has finished, progress for that path reads 100.
        assertEquals(100, watch.getSendFileToWatchProgress(file.getPath()));
    }

    @Test
    public void bluetoothSendsBytesToThePeerAndReadsThemBack() {
        BluetoothHelper.initBluetooth(RuntimeEnvironment.getApplication());
        // Sending before any device is connected fails.
        assertFalse(BluetoothHelper.sendBluetoothMessage(new byte[]{1}));
        BluetoothHelper.scanDevices();
        // Index 0 picks the first device the scan found.
        assertTrue(BluetoothHelper.connectBluetooth(0));
        assertTrue(BluetoothHelper.sendBluetoothMessage(new byte[]{1, 2, 3}));
        // A read returns at most the asked number of bytes: asking for 2 of the 3 sent gives {1,
        // 2}, and asking for 8 gives the single byte left.
        assertArrayEquals(new byte[]{1, 2}, BluetoothHelper.getBluetoothMessage(2));
        assertArrayEquals(new byte[]{3}, BluetoothHelper.getBluetoothMessage(8));
    }

    @Test
    public void playGamesSignInAndScoreReachTheService() {
        GoogleGameHelper.signIn();
        assertEquals(1, GoogleGameHelper.getAccountStatus());
        GoogleGameHelper.updateScore("best", 40);
        // The lower score of 25 does not replace 40, so the user info keeps the best score.
        GoogleGameHelper.updateScore("best", 25);
        assertTrue(GoogleGameHelper.getUserInfo().contains("\"best\":40"));
    }

    @Test
    public void missingAssetPackFailsThroughTheCallback() {
        List<String> events = new ArrayList<>();
        GoogleAssetBridge.downloadAsset("levels", new GoogleAssetDownloadCallBack() {
            @Override public void downloadScheduleCallBack(String name, long total, long done) { events.add("progress"); }
            @Override public void downloadSuccessCallBack(String name, String path) { events.add("done"); }
            @Override public void downloadFailCallBack(String name, int errorCode) { events.add(name + " " + errorCode); }
        });
        // Only the fail callback fires, with the pack name and code -2. No progress or success
        // callback is made.
        assertEquals(Arrays.asList("levels -2"), events);
    }

    @Test
    public void deviceInfoReadsAndroidsIdentifiers() {
        // Before ANDROID_ID is set, the helper returns an empty string.
        assertEquals("", DeviceInfoHelper.getAndroidId());
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f1d2c3b4a596877");
        assertEquals("5f1d2c3b4a596877", DeviceInfoHelper.getAndroidId());
    }

    @Test
    public void startUpGaidIsHandedOutUntilTheRecallWithdrawsConsent() throws Exception {
        // GaidBridge.initGaid() runs off the main thread at start-up.
        String stored = null;
        // Polls up to 500 times with 20 ms sleeps, about ten seconds, because the id is cached on
        // another thread.
        for (int i = 0; i < 500 && stored == null; i++) {
            stored = gaid.GaidProviderImpl.loadCachedGaid("gaid");
            Thread.sleep(20);
        }
        // 36 characters is the length of an advertising id in its usual hyphenated form.
        assertEquals(36, stored.length());
        assertEquals(stored, GaidBridge.getGaid());

        // The recall dialog needs a running HostActivity to appear over.
        Robolectric.buildActivity(HostActivity.class).setup();
        PrivacyRecallBridge.openPrivacyRecall();
        // Runs the posted work so the dialog is actually showing before its button is clicked.
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // After withdrawal the bridge gives null instead of the cached id, and the privacy
        // provider reports no agreement.
        assertNull(GaidBridge.getGaid());
        assertFalse(ServiceLocator.getInstance().getProvider(PrivacyProvider.class).isAgreePrivacy());
    }
}
