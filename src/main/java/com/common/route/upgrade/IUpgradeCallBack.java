package com.common.route.upgrade;

/** Result of an upgrade check or dialog. */
public interface IUpgradeCallBack {
    void showDialogCallback(int result);
}
