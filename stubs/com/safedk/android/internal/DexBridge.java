package com.safedk.android.internal;

import android.content.Context;

/** Stand-in for SafeDK's start-up hook, an ad-monitoring SDK that can't be had: with no SafeDK here, the hook has nothing to do. */
public class DexBridge {

    public static void appClassOnCreateBefore(Context context) {
    }
}
