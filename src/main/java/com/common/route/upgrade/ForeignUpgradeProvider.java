package com.common.route.upgrade;

import android.content.Context;

/** Overseas upgrade module, reached through app.route.UpgradeHelper. */
public interface ForeignUpgradeProvider {
    void showClickDialog();

    boolean checkShowUpdateEntrance();

    void showConfigDialog(Context context);
}
