/* Stand-in for the Mintegral (MBridge) SDK: only the members the app calls. */
package com.mbridge.msdk.out;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import standin.AdInventory;

/** Loads the banner a bid won, from its payload; logs the impression once on screen and reports its taps. */
public class MBBannerView extends RelativeLayout {
    private String unitId;
    private BannerAdListener listener;
    private AdInventory.Ad ad;

    public MBBannerView(Context context) {
        super(context);
    }

    public void init(BannerSize size, String placementId, String unitId) {
        this.unitId = unitId;
    }

    /**
     * This stub ignores the setting, so no close button ever shows, unlike the real banner view.
     */
    public void setAllowShowCloseBtn(boolean allow) {
    }

    /**
     * This stub ignores the interval, so the banner never refreshes, while the real view reloads
     * on the given interval.
     */
    public void setRefreshTime(int seconds) {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadFromBid(String payload) {
        String placement = AdInventory.placementOf(payload);
        AdInventory.load(unitId != null && unitId.equals(placement) ? placement : null, loaded -> {
            ad = loaded;
            removeAllViews();
            TextView text = new TextView(getContext());
            text.setText(loaded.title);
            addView(text);
            setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(new MBridgeIds());
                }
            });
            listener.onLoadSuccessed(new MBridgeIds());
        }, error -> listener.onLoadFailed(new MBridgeIds(), error));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(() -> {
            if (ad != null && listener != null) {
                listener.onLogImpression(new MBridgeIds());
            }
        });
    }

    public String getRequestId() {
        return ad == null ? null : ad.creativeId();
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void release() {
        ad = null;
        listener = null;
    }
}
