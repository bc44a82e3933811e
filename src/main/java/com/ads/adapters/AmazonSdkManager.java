package com.ads.adapters;

import android.content.Context;

import com.amazon.device.ads.AdRegistration;

/** Starts the Amazon APS (DTB) SDK with the app key, and reads its price points. */
public class AmazonSdkManager extends SdkInitManager {
    private static final AmazonSdkManager instance = new AmazonSdkManager();

    public static AmazonSdkManager getInstance() {
        return instance;
    }

    @Override
    protected void startSdk(Context ctx, String appKey) {
        if (AdRegistration.getInstance(appKey, ctx) != null) {
            initSucceed();
        } else {
            initFail("app key");
        }
    }

    /** The price of a bid's price point, which is the price in thousandths; 0 when unreadable. */
    public static double getPrice(String pricePoint) {
        try {
            return Double.parseDouble(pricePoint);
        } catch (Exception e) {
            return 0;
        }
    }
}
