/*
 * Starts InMobi once through SdkInitManager, passing the account id and no consent object.
 */
package com.ads.adapters;

import android.content.Context;

import com.inmobi.sdk.InMobiSdk;

/** Starts the InMobi SDK with the account id. */
public class InMobiSdkManager extends SdkInitManager {
    private static final InMobiSdkManager instance = new InMobiSdkManager();

    public static InMobiSdkManager getInstance() {
        return instance;
    }

    @Override
    protected void startSdk(Context ctx, String accountId) {
        InMobiSdk.init(ctx, accountId, null, error -> {
            // A null error marks the SDK started; otherwise every waiting callback gets the
            // error's message.
            if (error == null) {
                initSucceed();
            } else {
                initFail(error.getMessage());
            }
        });
    }
}
