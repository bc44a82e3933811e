/*
 * Tests call the redeem, sensitive-word, QR code, share, notification, eligible-age and login
 * bridges as the game does and check their results through callbacks, the started intent, the
 * notification manager and shown dialogs. Robolectric shadows stand in for the system. Looper
 * idling moves delayed work and dialog clicks forward, and online config parsed in the test
 * switches login behaviour between two calls.
 */
package app.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import app.login.LoginCallback;
import app.redeem.RedeemHelper;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import remoteconfig.OnlineConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The redeem, sensitive-word, QR code, share, notification, eligible-age and login bridges, called
 * as the game calls them, through the providers the app registers.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceRoutesTest {

    @Test
    public void redeemAnswersThroughTheCallback() {
        List<String> answers = new ArrayList<>();
        // A non-empty code answers 0 with the code echoed as the message, and an empty code
        // answers 1.
        RedeemHelper.verifyCode("ABC123", (code, msg) -> answers.add(code + ":" + msg));
        RedeemHelper.verifyCode("", (code, msg) -> answers.add(code));
        assertEquals(Arrays.asList("0:ABC123", "1"), answers);
    }

    @Test
    public void sensitiveWordsComeBackMasked() {
        List<String> answers = new ArrayList<>();
        // The listed two-character word comes back as two asterisks, and the rest of the text is
        // kept.
        SensitiveWordHelper.checkThirdSensitiveInfo(1, "no 外挂 here", "", answers::add);
        assertEquals(Arrays.asList("no ** here"), answers);
    }

    @Test
    public void qrCodeDecodesBackToItsText() throws Exception {
        // The bitmap is the asked size, 200 by 200.
        Bitmap bitmap = QrCodeHelper.createQrCode("hello", 200);
        assertEquals(200, bitmap.getWidth());
        int[] pixels = new int[200 * 200];
        bitmap.getPixels(pixels, 0, 200, 0, 0, 200, 200);
        // ZXing reads the ARGB pixels as luminance, binarizes them and decodes, so the round trip
        // proves the image encodes "hello".
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(200, 200, pixels)));
        assertEquals("hello", new QRCodeReader().decode(image).getText());
    }

    @Test
    public void shareStartsAChooserWithTheText() {
        // An empty image path and no extra entries leave a text-only share.
        ShareBridge.shareApp(1, "Traffic", "come and play", "", new String[0]);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("come and play", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void delayedNotificationIsPostedAfterItsDelayAndCancelled() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationHelper.showDelayNotify("{\"id\":\"daily\",\"title\":\"Daily\",\"content\":\"New puzzles\",\"delay\":60}");
        // Nothing is posted right away.
        assertEquals(0, shadowOf(manager).size());
        // Idling 60 seconds runs the post, which shows the JSON delay is in seconds.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals(1, shadowOf(manager).size());
        // Cancelling by the same id from the JSON removes the notification.
        NotificationHelper.cancelCurNotify("daily");
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void eligibleAgeNoticeCallsItsListenerWhenClosed() {
        // The dialog needs a resumed Activity to attach to.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda set a flag the test can read.
        boolean[] dismissed = {false};
        EligibleAgeBridge.showEligibleAgeAlert(activity, () -> dismissed[0] = true);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the dismiss handling queued by the click so the listener has fired before the
        // check.
        ShadowLooper.idleMainLooper();
        assertTrue(dismissed[0]);
    }

    @Test
    public void loginFollowsTheForceLoginSwitch() {
        List<String> answers = new ArrayList<>();
        LoginCallback callback = new LoginCallback() {
            @Override
            public void onSuccess(String userInfo) {
                answers.add("ok");
            }

            @Override
            public void onError(int code, String msg) {
                answers.add("error " + code);
            }
        };
        // Without the online switch this call fails with code 1.
        AccountLoginHelper.loginWithForceCheck(callback);
        // A response with code "0000" stores dbt_force_login = "1", after which the same call
        // succeeds.
        OnlineConfigManager.parseResponseStatus(OnlineConfigManager.getInstance(), RuntimeEnvironment.getApplication(),
                "{\"code\":\"0000\",\"paramValueMap\":{\"dbt_force_login\":\"1\"}}");
        AccountLoginHelper.loginWithForceCheck(callback);
        assertEquals(Arrays.asList("error 1", "ok"), answers);
    }
}
