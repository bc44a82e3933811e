/*
 * Offers a forced upgrade when the online "ForceUpgrade" value is "1". startCheck posts a
 * ForceUpgradeShowTask to the UI thread, and that task builds the dialog, stores it here, reports
 * state "1" and shows it. ForceUpgradeDismissListener later reports state "2" and sends the user
 * to a store page. The static accessors let those two classes read and write this gate's private
 * fields.
 */
package app.compliance;

import app.perf.AdHelper;
import app.perf.AnalyticsReporter;
import app.perf.SdkLogger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.ui.dialog.ForceUpdateDialog;

import com.common.common.ErrorReporter;
import com.common.common.utils.StoreLauncher;
import com.common.route.upgrade.ForceUpdateProvider;
import com.safedk.android.utils.Logger;

import java.util.HashMap;

public class ForceUpgradeGate implements ForceUpdateProvider {
    private ForceUpdateDialog dialog = null;
    private String forceUpgradeFlag = null;
    private String upgradeAppId = null;
    private static String TAG = "COM-ForceUpdateProvider";

    public static ForceUpdateDialog getDialog(ForceUpgradeGate gate) {
        return gate.dialog;
    }

    public static void triggerShowReport(ForceUpgradeGate gate) {
        gate.sendShowReport();
    }

    public static void triggerSkipReport(ForceUpgradeGate gate) {
        gate.sendSkipReport();
    }

    @Override // com.common.route.upgrade.ForceUpdateProvider
    public void startCheck(Activity activity) {
        // The flag is fetched once and cached. It is fetched again only while it is still null or
        // empty.
        if (TextUtils.isEmpty(this.forceUpgradeFlag)) {
            this.forceUpgradeFlag = AdHelper.valueOrDefault(ErrorReporter.getOnlineConfigParams("ForceUpgrade"), null);
        }
        boolean isForceUpgrade = "1".equals(this.forceUpgradeFlag);
        if (isForceUpgrade && activity != null) {
            // The target app id is read again on every check that passes, so the dismiss listener
            // sees the latest value.
            this.upgradeAppId = AdHelper.valueOrDefault(ErrorReporter.getOnlineConfigParams("UpgradeAppID"), null);
            activity.runOnUiThread(new ForceUpgradeShowTask(this, activity));
        }
    }

    private void jumpToStoreDetail(Context context, String pkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // FLAG_ACTIVITY_NEW_TASK allows starting from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Opens the store app's details page for the package through the market scheme.
        intent.setData(Uri.parse("market://details?id=" + pkg));
        try {
            startActivityChecked(context, intent);
            SdkLogger.debugLog(TAG, "跳转到指定包名详细页：" + pkg);
        } catch (Exception e) {
            SdkLogger.debugLog(TAG, "跳转到指定包名详细页失败：");
            StoreLauncher.openStore(context);
        }
    }

    public static void jumpToStore(ForceUpgradeGate gate, Context context, String pkg) {
        gate.jumpToStoreDetail(context, pkg);
    }

    public static String getAppId(ForceUpgradeGate gate) {
        return gate.upgradeAppId;
    }

    public static ForceUpdateDialog setDialog(ForceUpgradeGate gate, ForceUpdateDialog dialog) {
        gate.dialog = dialog;
        return dialog;
    }

    private void sendShowReport() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("state", "1");
        AnalyticsReporter.reportEvent("app_force_upgrade", map);
        SdkLogger.debugLog(TAG, "强制升级弹窗展示事件上报");
    }

    public static String getTag() {
        return TAG;
    }

    private void sendSkipReport() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("state", "2");
        AnalyticsReporter.reportEvent("app_force_upgrade", map);
        SdkLogger.debugLog(TAG, "强制升级弹窗跳转事件上报");
    }

    @Override
    public boolean isShowing() {
        // Stays false until a show task has stored a dialog.
        return this.dialog != null && this.dialog.isShowing();
    }

    public static void startActivityChecked(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // The log line runs before this check. A null intent is silently ignored.
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
