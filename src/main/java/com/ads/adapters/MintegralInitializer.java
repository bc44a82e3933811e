/*
 * Starts Mintegral once through SdkInitManager from the entry's comma-separated ids, and passes
 * the SDK's success or failure on to the waiting callbacks.
 */
package com.ads.adapters;

import android.content.Context;

import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.SDKInitStatusListener;

/** Starts the Mintegral SDK with the "appId,appKey,unitId" ids of the platform entry. */
public class MintegralInitializer extends SdkInitManager {
    private static final MintegralInitializer instance = new MintegralInitializer();

    public static MintegralInitializer getInstance() {
        return instance;
    }

    @Override
    protected void startSdk(Context ctx, String ids) {
        String[] parts = ids.split(",");
        MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
        // With no comma the whole string is the app id and the app key goes as an empty string;
        // any third part is not read here.
        sdk.init(sdk.getMBConfigurationMap(parts[0], parts.length > 1 ? parts[1] : ""), ctx, new SDKInitStatusListener() {
            @Override
            public void onInitSuccess() {
                initSucceed();
            }

            @Override
            public void onInitFail(String error) {
                initFail(error);
            }
        });
    }
}
