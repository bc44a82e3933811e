package com.common.route.upgrade;

import android.app.Activity;

/** Forced-upgrade module, reached through app.route.ForceUpgradeHelper. */
public interface ForceUpdateProvider {
    boolean isShowing();

    void startCheck(Activity activity);
}
