package com.ads.adapters;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import privacy.GdprHelper;

/** Starts Google Mobile Ads (the AdMob side), and hands it the user's privacy state once started. */
public class AdmobSdkManager extends SdkInitManager {
    private static final AdmobSdkManager instance = new AdmobSdkManager();
    private Context context;

    public static AdmobSdkManager getInstance() {
        return instance;
    }

    @Override
    protected void startSdk(Context ctx, String appId) {
        context = ctx.getApplicationContext();
        MobileAds.initialize(ctx, status -> {
            initSucceed();
            updatePrivacyStates();
        });
    }

    /** Without consent to personal ads, requests are tagged as under the age of consent. */
    public void updatePrivacyStates() {
        boolean personal = GdprHelper.isAllowPersonalAds(context);
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTagForUnderAgeOfConsent(personal
                ? RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE
                : RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE).build());
    }
}
