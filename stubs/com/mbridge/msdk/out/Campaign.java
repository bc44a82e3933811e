/* Stand-in for the Mintegral (MBridge) SDK: only the members the app calls. */
package com.mbridge.msdk.out;

import standin.AdInventory;

public class Campaign {
    final AdInventory.Ad ad;

    Campaign(AdInventory.Ad ad) {
        this.ad = ad;
    }

    public String getAppName() {
        return ad.title;
    }

    public String getAppDesc() {
        return ad.desc;
    }

    public String getImageUrl() {
        return ad.imageUrl;
    }

    public String getAdCall() {
        return "Install";
    }
}
