/*
 * These tests check the task chain that runs at the first scene. One starts HostActivity with a
 * dangerous permission requested and force upgrade switched on. It checks that no step logs until
 * the permission request is answered, then that every step logs in order and the force-update
 * dialog shows. The other test runs only the upgrade step with a provider inserted through
 * reflection. A provider answering 1 makes the step run once more, not again and again. Steps are
 * matched through their log messages in ShadowLog.
 */
package game.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import com.common.route.upgrade.UpgradeProvider;
import com.common.route.upgrade.IUpgradeCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import app.compliance.ComplianceGatesTest;
import app.perf.SdkLogger;
import app.ui.dialog.ForceUpdateDialog;
import host.HostActivity;
import locator.ServiceLocator;
import taskchain.TaskChain;

@RunWith(RobolectricTestRunner.class)
public class FirstSceneChainTest {
    /**
     * The chain's log messages in the order they must appear. The last one marks the end of the
     * chain.
     */
    private static final List<String> STEPS = List.of("权限检测任务结果回调", "强制升级检测任务结果回调", "升级弹窗任务结果回调",
            "开始检测实名认证结果回调", "游戏第一帧调用，通知支付", "设备性能上报", "所有任务执行完毕");

    private static List<String> stepsLogged() {
        // Keeps only known step messages, once each, in the order they first appear.
        return ShadowLog.getLogs().stream().map(l -> l.msg).filter(STEPS::contains).distinct().collect(Collectors.toList());
    }

    @Test
    public void chainRunsItsStepsInOrderAfterTheSwitchWaitingForThePermissionAnswer() throws Exception {
        // Logging must be on for the step messages to reach ShadowLog.
        SdkLogger.enabled = true;
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Declaring CAMERA as requested and dangerous makes the permission step ask for it.
        pm.getInternalMutablePackageInfo(pkg).requestedPermissions = new String[]{Manifest.permission.CAMERA};
        PermissionInfo camera = new PermissionInfo();
        camera.name = Manifest.permission.CAMERA;
        camera.protectionLevel = PermissionInfo.PROTECTION_DANGEROUS;
        pm.addPermissionInfo(camera);
        ComplianceGatesTest.forgetForceUpgradeFlag();
        ComplianceGatesTest.online("ForceUpgrade", "1");
        Activity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        // Six seconds is long enough to show that the chain is held until the permission answer
        // arrives.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);

        Fragment request = host.getFragmentManager().findFragmentByTag("PermissionHelper");
        assertTrue(stepsLogged().isEmpty());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ForceUpdateDialog);

        // Denies the request under code 1001 on the helper fragment itself.
        request.onRequestPermissionsResult(1001, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        assertEquals(STEPS, stepsLogged());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The force-update dialog is the latest dialog and is showing.
        assertTrue(dialog instanceof ForceUpdateDialog && dialog.isShowing());
        dialog.dismiss();
        // Clears the switch and the stored flag so later tests start without force upgrade.
        ComplianceGatesTest.online("ForceUpgrade", null);
        ComplianceGatesTest.forgetForceUpgradeFlag();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void upgradeStepAnsweredOneIsPutBackOnceNotForEver() throws Exception {
        SdkLogger.enabled = true;
        // A one-element array lets the anonymous provider count calls.
        int[] asked = {0};
        UpgradeProvider notYet = new UpgradeProvider() {
            @Override
            public void onWelcomeLoadConfig() {
            }

            @Override
            public void showUpgradeDialog(IUpgradeCallBack callBack) {
                asked[0]++;
                // Answers 1 every time.
                callBack.showDialogCallback(1);
            }
        };
        Field field = ServiceLocator.class.getDeclaredField("providers");
        field.setAccessible(true);
        // Reads the locator's private provider map to get the UpgradeProvider list.
        List<Object> upgrade = ((Map<Class<?>, List<Object>>) field.get(ServiceLocator.getInstance())).get(UpgradeProvider.class);
        // Put at index 0 so this provider is used before any registered one.
        upgrade.add(0, notYet);
        try {
            new TaskChain.Builder().addTask(new UpgradeShowInterceptor()).build().proceed();
        } finally {
            // Removed in finally so the shared locator is restored even if the chain throws.
            upgrade.remove(notYet);
        }
        // Two calls: the answer 1 sent the step back once, and the second answer moved the chain
        // on to its end.
        assertEquals(2, asked[0]);
        assertTrue(stepsLogged().contains("所有任务执行完毕"));
    }
}
