/*
 * Runnable posted to the UI thread that creates and shows the forced-upgrade dialog.
 */
package app.compliance;

import android.app.Activity;

import app.ui.dialog.ForceUpdateDialog;

public class ForceUpgradeShowTask implements Runnable {

    public final ForceUpgradeGate gate;
    public final Activity activity;

    public ForceUpgradeShowTask(ForceUpgradeGate gate, Activity activity) {
        this.gate = gate;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The dialog is stored in the gate first because the next lines and isShowing read it from
        // there. Each run replaces any earlier dialog reference.
        ForceUpgradeGate.setDialog(gate, new ForceUpdateDialog(activity));
        ForceUpgradeGate.getDialog(gate).setOnDismissListener(new ForceUpgradeDismissListener(this));
        ForceUpgradeGate.triggerShowReport(gate);
        ForceUpgradeGate.getDialog(gate).show();
    }
}
