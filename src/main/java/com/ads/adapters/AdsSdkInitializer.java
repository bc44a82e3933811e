package com.ads.adapters;

import android.app.Application;

public class AdsSdkInitializer extends BaseAdsSdkInitializer {

    /**
     * Platform ids served by this initializer. All of them share the single AdmobSdkManager init.
     */
    public static final int[] PLAT_IDS = {108, 807, 881, 144};

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    @Override
    public void initAdsSdk(Application application, String userAppId) {
        AdmobSdkManager.getInstance().initSDK(application, userAppId, null);
    }

    @Override
    public void updatePrivacyStates() {
        // Privacy states are pushed only after init. Before that the call is skipped.
        if (AdmobSdkManager.getInstance().isInit()) {
            AdmobSdkManager.getInstance().updatePrivacyStates();
        }
    }



}
