package com.ads.adapters;

import android.app.Application;

/** Base of the ad SDK start-ups: the platform ids one serves, its start, and its privacy-state push. */
public abstract class BaseAdsSdkInitializer {

    public abstract int[] getPLAT_IDS();

    public abstract void initAdsSdk(Application application, String userAppId);

    public abstract void updatePrivacyStates();
}
