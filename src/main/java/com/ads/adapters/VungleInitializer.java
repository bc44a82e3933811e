/*
 * Starts the Vungle SDK once through SdkInitManager with the app id, passing success or the
 * error's message on to every waiting callback.
 */
package com.ads.adapters;

import android.content.Context;

import com.vungle.ads.InitializationListener;
import com.vungle.ads.VungleAds;
import com.vungle.ads.VungleError;

/** Starts the Vungle SDK with the app id. */
public class VungleInitializer extends SdkInitManager {
    private static final VungleInitializer instance = new VungleInitializer();

    public static VungleInitializer getInstance() {
        return instance;
    }

    @Override
    protected void startSdk(Context ctx, String appId) {
        VungleAds.init(ctx, appId, new InitializationListener() {
            @Override
            public void onSuccess() {
                initSucceed();
            }

            @Override
            public void onError(VungleError error) {
                // The failure clears the starting flag, so a later initSDK call tries the start
                // again.
                initFail(error.getErrorMessage());
            }
        });
    }
}
