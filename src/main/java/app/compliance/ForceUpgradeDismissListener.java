/*
 * Runs when the forced-upgrade dialog closes. It first reports the skip event with state "2". It
 * then opens the store details page for the configured upgrade app id, or falls back to
 * StoreLauncher's own store page when that id is empty.
 */
package app.compliance;

import app.perf.SdkLogger;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.common.common.utils.StoreLauncher;

public class ForceUpgradeDismissListener implements DialogInterface.OnDismissListener {
    public final ForceUpgradeShowTask task;

    public ForceUpgradeDismissListener(ForceUpgradeShowTask task) {
        this.task = task;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ForceUpgradeGate.triggerSkipReport(task.gate);
        if (!TextUtils.isEmpty(ForceUpgradeGate.getAppId(task.gate))) {
            SdkLogger.debugLog(ForceUpgradeGate.getTag(), "onDismiss: 跳转指定的页面 " + ForceUpgradeGate.getAppId(task.gate));
            ForceUpgradeGate.jumpToStore(task.gate, task.activity, ForceUpgradeGate.getAppId(task.gate));
        } else {
            SdkLogger.debugLog(ForceUpgradeGate.getTag(), "onDismiss:  跳转自己的商店页面 ");
            StoreLauncher.openStore(task.activity);
        }
    }
}
