/* Stand-in for the Amazon Publisher Services DTB SDK: only the members the app calls. */
package com.amazon.device.ads;

import standin.AdInventory;

public class SDKUtilities {
    /** The bid's price point: the price in thousandths. */
    public static String getPricePoint(DTBAdResponse response) {
        return String.valueOf(Math.round(response.ad.price * 1000));
    }

    public static String getBidInfo(DTBAdResponse response) {
        return AdInventory.payloadFor(response.ad.placement);
    }
}
