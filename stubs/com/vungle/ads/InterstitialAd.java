/* Stand-in for the Vungle (Liftoff Monetize) SDK 7: only the members the app calls. */
package com.vungle.ads;

import android.content.Context;

public class InterstitialAd extends BaseAd {
    public InterstitialAd(Context context, String placementId, AdConfig config) {
        super(context, placementId, config);
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }
}
