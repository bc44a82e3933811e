/* Stand-in for the InMobi SDK 10: only the members the app calls. */
package com.inmobi.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.inmobi.ads.listeners.NativeAdEventListener;
import com.inmobi.sdk.InMobiSdk;

import standin.AdInventory;

/** Loads the placement's native ad from standin.AdInventory; its primary view logs the impression once on screen. */
public class InMobiNative {
    private final long placementId;
    private final NativeAdEventListener listener;
    private AdInventory.Ad ad;

    public InMobiNative(Context context, long placementId, NativeAdEventListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void load() {
        String placement = InMobiSdk.isSDKInitialized() ? String.valueOf(placementId) : null;
        AdInventory.load(placement, loaded -> {
            ad = loaded;
            AdMetaInfo info = new AdMetaInfo(loaded.creativeId(), loaded.price);
            listener.onAdFetchSuccessful(this, info);
            listener.onAdLoadSucceeded(this, info);
        }, error -> listener.onAdLoadFailed(this, new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NO_FILL, error)));
    }

    public String getAdTitle() {
        return ad == null ? null : ad.title;
    }

    public String getAdDescription() {
        return ad == null ? null : ad.desc;
    }

    public String getAdIconUrl() {
        return ad == null ? null : ad.imageUrl;
    }

    public String getAdCtaText() {
        // The call-to-action text is fixed; the SDK gives the one sent with the ad.
        return ad == null ? null : "Install";
    }

    public View getPrimaryViewOfWidth(Context context, View convertView, ViewGroup parent, int width) {
        if (ad == null) {
            return null;
        }
        // A plain grey view takes the place of the ad's media, which the SDK renders.
        View view = new View(context);
        view.setBackgroundColor(Color.LTGRAY);
        view.setMinimumWidth(width);
        view.setContentDescription(ad.imageUrl);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                v.post(() -> listener.onAdImpression(InMobiNative.this));
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    public void reportAdClickAndOpenLandingPage() {
        // Only the click is reported; no landing page opens, as it would with the SDK.
        listener.onAdClicked(this);
    }

    public void destroy() {
        ad = null;
    }

    public void pause() {
    }

    public void resume() {
    }
}
