/* Stand-in for the Amazon Publisher Services DTB SDK: only the members the app calls. */
package com.amazon.device.ads;

import standin.AdInventory;

public class DTBAdResponse {
    final AdInventory.Ad ad;

    DTBAdResponse(AdInventory.Ad ad) {
        this.ad = ad;
    }

    public String getCrid() {
        return ad.creativeId();
    }
}
