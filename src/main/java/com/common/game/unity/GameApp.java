package com.common.game.unity;

import android.content.Context;

import app.perf.LaunchTracker;
import com.common.common.UserApp;
import iplocation.ProviderHookUtils;

/** The Application base of a Unity game. */
public class GameApp extends UserApp {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        LaunchTracker.startTiming();
        // Runs before the framework installs the manifest's providers, so the held-back ones can
        // be taken out of the list.
        ProviderHookUtils.getInstance().hookProviders();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The held-back providers are installed once the SDK has started.
        if (ProviderHookUtils.installProvidersMethod != null) {
            try {
                ProviderHookUtils.getInstance().installProviders(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
