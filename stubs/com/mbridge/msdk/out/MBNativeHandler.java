/* Stand-in for the Mintegral (MBridge) SDK: only the members the app calls. */
package com.mbridge.msdk.out;

import android.content.Context;
import android.view.View;

import com.mbridge.msdk.MBridgeSDK;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import standin.AdInventory;

/** Loads the unit's native ad from standin.AdInventory; a registered view logs the impression once it is on screen and reports its taps. */
public class MBNativeHandler {
    final String unitId;
    NativeListener.NativeAdListener listener;

    public MBNativeHandler(Map<String, Object> properties, Context context) {
        unitId = (String) properties.get("unit_id");
    }

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> map = new HashMap<>();
        map.put("placement_id", placementId);
        map.put("unit_id", unitId);
        return map;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        load(unitId);
    }

    void load(String placement) {
        if (!MBridgeSDK.isInitialized()) {
            placement = null;
        }
        AdInventory.load(placement, ad -> {
            if (listener != null) {
                // This stub always passes exactly one campaign and template 2, while the real
                // handler passes the campaigns the request returned.
                listener.onAdLoaded(Collections.singletonList(new Campaign(ad)), 2);
            }
        }, error -> {
            if (listener != null) {
                listener.onAdLoadError(error);
            }
        });
    }

    public void registerView(View view, Campaign campaign) {
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClick(campaign);
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                v.post(() -> {
                    if (listener != null) {
                        listener.onLoggingImpression(1);
                    }
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void release() {
        listener = null;
    }
}
