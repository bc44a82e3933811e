package com.common.route.upgrade;

/** Upgrade module, reached through app.route.UpgradeHelper. */
public interface UpgradeProvider {
    void onWelcomeLoadConfig();

    void showUpgradeDialog(IUpgradeCallBack callBack);
}
