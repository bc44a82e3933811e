/* Stand-in for the InMobi SDK 10: only the members the app calls. */
package com.inmobi.ads;

public class AdMetaInfo {
    private final String creativeID;
    private final double bid;

    AdMetaInfo(String creativeID, double bid) {
        this.creativeID = creativeID;
        this.bid = bid;
    }

    public String getCreativeID() {
        return creativeID;
    }

    /** The bid in thousandths of the price, as the Amazon stand-in's price point. */
    public double getBid() {
        return bid * 1000;
    }
}
