/* Stand-in for the Vungle (Liftoff Monetize) SDK 7: only the members the app calls. */
package com.vungle.ads;

import android.content.Context;

public class RewardedAd extends BaseAd {
    public RewardedAd(Context context, String placementId, AdConfig config) {
        super(context, placementId, config);
    }

    public void setAdListener(RewardedAdListener listener) {
        this.listener = listener;
    }

    @Override
    void onPlayEnd() {
        ((RewardedAdListener) listener).onAdRewarded(this);
    }
}
