/* Stand-in for the Amazon Publisher Services DTB SDK: only the members the app calls. */
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;

import standin.AdInventory;

/** Bids for the slot's ad in standin.AdInventory. */
public class DTBAdRequest {
    private DTBAdSize size;

    public void setSizes(DTBAdSize... sizes) {
        size = sizes.length > 0 ? sizes[0] : null;
    }

    public void loadAd(DTBAdCallback callback) {
        if (!AdRegistration.isInitialized()) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onFailure(new AdError("not initialized")));
            return;
        }
        AdInventory.load(size == null ? null : size.getSlotUUID(), ad -> callback.onSuccess(new DTBAdResponse(ad)),
                error -> callback.onFailure(new AdError(error)));
    }
}
