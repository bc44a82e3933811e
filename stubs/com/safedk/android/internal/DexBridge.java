package com.safedk.android.internal;

import android.content.Context;

/** Stand-in for SafeDK's start-up hook, an ad-monitoring SDK that can't be had: the hook records that it ran. */
public class DexBridge {

    public static volatile boolean appStarted;

    public static void appClassOnCreateBefore(Context context) {
        appStarted = true;
    }
}
