package com.common.newstatistic;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the statistics SDK, kept in SharedPreferences. Register-event mode (the server
 * checks each event name against its registered events) is on unless turned off.
 */
public class NDConfig {
    private static volatile NDConfig instance;
    private final SharedPreferences prefs;

    private NDConfig(Context context) {
        prefs = context.getSharedPreferences("NDStatistic_Config", Context.MODE_PRIVATE);
    }

    /** Null when there is no context to read the settings from. */
    public static NDConfig getInstance(Context context) {
        if (instance == null && context != null) {
            synchronized (NDConfig.class) {
                if (instance == null) {
                    instance = new NDConfig(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }

    public void setRegisterEventEnabled(boolean enabled) {
        prefs.edit().putBoolean("register_event", enabled).apply();
    }

    public boolean isRegisterEventEnabled() {
        return prefs.getBoolean("register_event", true);
    }
}
