/*
 * Robolectric tests of the compliance gates: the age sheet, the forced-upgrade dialog, the exit
 * dialog and the privacy-policy link. Online parameters are written straight into
 * OnlineConfigManager's configParams map through reflection. The forced-upgrade gate's cached flag
 * is reset the same way before each test, so each test controls the config it reads. A test that
 * sets a parameter removes it again at its end, because the config manager is shared across tests.
 */
package app.compliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.common.route.upgrade.ForceUpdateProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.perf.PrefStore;
import app.perf.SdkLogger;
import app.route.AgeBridge;
import app.route.ForceUpgradeHelper;
import app.ui.dialog.ForceUpdateDialog;
import locator.ServiceLocator;
import privacy.PrivacyHelper;
import remoteconfig.OnlineConfigManager;
import ui.exit.ExitDialog;
import ui.exit.ExitDialogListener;

@RunWith(RobolectricTestRunner.class)
public class ComplianceGatesTest {
    private Activity activity;
    private final List<String> answers = new ArrayList<>();

    /** Sets (or with null removes) an online parameter as the fetched config would hold it. */
    @SuppressWarnings("unchecked")
    public static void online(String key, String value) throws Exception {
        // The value read here is discarded; only the call's effect on the manager is wanted.
        OnlineConfigManager.getConfigValue(key);
        // Reflection on a private field; renaming configParams makes this throw
        // NoSuchFieldException.
        Field field = OnlineConfigManager.class.getDeclaredField("configParams");
        field.setAccessible(true);
        Map<String, String> params = (Map<String, String>) field.get(OnlineConfigManager.getInstance());
        // A null value removes the key, so the parameter reads as unset.
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
    }

    /** The registered gate caches the flag for the process; each test starts from a fresh read. */
    public static void forgetForceUpgradeFlag() throws Exception {
        // Nulling the cached flag makes the next check read ForceUpgrade again. The provider the
        // locator holds must be a ForceUpgradeGate for the set to work.
        Field field = ForceUpgradeGate.class.getDeclaredField("forceUpgradeFlag");
        field.setAccessible(true);
        field.set(ServiceLocator.getInstance().getProvider(ForceUpdateProvider.class), null);
    }

    @Before
    public void setUp() throws Exception {
        // Logging is turned on so ShadowLog captures the age_dialog line checked later.
        SdkLogger.enabled = true;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        forgetForceUpgradeFlag();
    }

    /**
     * Each gate shown as an overlay adds one child to the content, so the count tells whether one
     * is up.
     */
    private int overlays() {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount();
    }

    @Test
    public void ageSheetShowsForItsSceneStoresTheAnswerAndIsAskedOnce() throws Exception {
        // The age sheet is tied to the level_start scene only.
        online("age_control", "level_start");
        // For any other scene no sheet is added, yet the callback is answered at once with true
        // false.
        AgeBridge.showAgeDialog(activity, "other_scene", (is13, isJump) -> answers.add("other " + is13 + " " + isJump));
        assertEquals(0, overlays());

        AgeBridge.showAgeDialog(activity, "level_start", (is13, isJump) -> answers.add(is13 + " " + isJump));
        ShadowLooper.idleMainLooper();
        assertEquals(1, overlays());
        ViewGroup sheet = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) sheet.getChildAt(0)).getChildAt(2).performClick();
        // One second lets the sheet's removal run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(0, overlays());
        // The answer is stored under IS_AGE_ABOVE_13 as "1".
        assertEquals("1", PrefStore.getInstance().getString("IS_AGE_ABOVE_13", "0"));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("age_dialog") && l.msg.contains("age_above_click")));

        // Once answered, the sheet is not shown again and the callback gets true false.
        AgeBridge.showAgeDialog(activity, "level_start", (is13, isJump) -> answers.add("again " + is13 + " " + isJump));
        assertEquals(0, overlays());
        assertEquals(List.of("other true false", "true true", "again true false"), answers);
        online("age_control", null);
    }

    @Test
    public void forcedUpgradeShowsAFixedDialogWhoseButtonOpensTheMarket() throws Exception {
        // Both parameters are needed: the flag turns the gate on and UpgradeAppID names the app
        // the market opens.
        online("ForceUpgrade", "1");
        online("UpgradeAppID", "com.example.next");
        ForceUpgradeHelper.checkForceUpdate(activity, result -> answers.add("answer " + result));
        ShadowLooper.idleMainLooper();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ForceUpdateDialog && dialog.isShowing());
        // The callback answers 0 while the dialog stays up.
        assertEquals(List.of("answer 0"), answers);
        // Back does not dismiss the forced dialog.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        ((ForceUpdateDialog) dialog).updateButton.performClick();
        // The market intent carries the UpgradeAppID as its details id.
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.example.next", market.getDataString());

        dialog.dismiss();
        // Without this reset the cached flag would hide the new ForceUpgrade value of 0.
        forgetForceUpgradeFlag();
        online("ForceUpgrade", "0");
        ForceUpgradeHelper.checkForceUpdate(activity, result -> answers.add("answer " + result));
        ShadowLooper.idleMainLooper();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        // With the flag at 0 no new dialog appears, and the callback is answered once more.
        assertEquals(2, answers.size());
        online("ForceUpgrade", null);
        forgetForceUpgradeFlag();
    }

    @Test
    public void exitDialogShowsTwoButtonsAndCallsItsListeners() {
        ExitDialog dialog = new ExitDialog(activity, android.R.style.Theme_Dialog);
        dialog.setPositiveListener(v -> answers.add("yes"));
        dialog.setDialogListener(new ExitDialogListener() {
            @Override
            public void onStart() {
                answers.add("start");
            }

            @Override
            public void onStop() {
                answers.add("stop");
            }
        });
        dialog.show();
        // Yes runs the positive listener; no then dismisses the dialog, which calls onStop.
        dialog.findViewById(com.common.common.R.id.com_exit_submityes_btn).performClick();
        dialog.findViewById(com.common.common.R.id.com_exit_submitno_btn).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(dialog.isShowing());
        // onStart comes from show(), so it precedes the two button answers.
        assertEquals(List.of("start", "yes", "stop"), answers);
    }

    @Test
    public void privacyPolicyOpensTheOnlineUrl() throws Exception {
        online("PrivacyPolicyUrl", "https://example.com/privacy");
        PrivacyHelper.gotoPrivacyPolicyStatic(activity);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://example.com/privacy", page.getDataString());
        // Removing the parameter checks the missing-URL case.
        online("PrivacyPolicyUrl", null);
        PrivacyHelper.gotoPrivacyPolicyStatic(activity);
        // Without a URL no activity is started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
