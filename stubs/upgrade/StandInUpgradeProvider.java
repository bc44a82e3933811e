package upgrade;

import com.common.route.upgrade.IUpgradeCallBack;
import com.common.route.upgrade.UpgradeProvider;

/**
 * Stand-in for the upgrade module, whose upgrade server can't be had here. The module loads its
 * upgrade config (at the welcome screen, or at the first dialog request) and shows the upgrade
 * dialog when the config offers a newer version. Here loading reaches no server, so the loaded
 * config offers none. Until the config is loaded the answer is 1 (config not obtained yet).
 */
public class StandInUpgradeProvider implements UpgradeProvider {

    private volatile boolean configLoaded;

    @Override
    public void onWelcomeLoadConfig() {
        configLoaded = true;
    }

    @Override
    public void showUpgradeDialog(IUpgradeCallBack callBack) {
        if (!configLoaded) {
            onWelcomeLoadConfig();
            callBack.showDialogCallback(1);
            return;
        }
        // No newer version, no dialog.
        callBack.showDialogCallback(0);
    }
}
