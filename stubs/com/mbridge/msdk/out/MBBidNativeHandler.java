/* Stand-in for the Mintegral (MBridge) SDK: only the members the app calls. */
package com.mbridge.msdk.out;

import android.content.Context;

import java.util.Map;

import standin.AdInventory;

/** Loads the native ad a bid won, from its payload. */
public class MBBidNativeHandler extends MBNativeHandler {
    public MBBidNativeHandler(Map<String, Object> properties, Context context) {
        super(properties, context);
    }

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        return MBNativeHandler.getNativeProperties(placementId, unitId);
    }

    public void bidLoad(String payload) {
        String placement = AdInventory.placementOf(payload);
        load(unitId.equals(placement) ? placement : null);
    }

    public void bidRelease() {
        release();
    }

    public String getCreativeIdWithUnitId() {
        AdInventory.Ad ad = AdInventory.get(unitId);
        return ad == null ? null : ad.creativeId();
    }
}
