/* Stand-in for the IronSource LevelPlay SDK 7: only the members the app calls. */
package com.ironsource.mediationsdk.impressionData;

public class ImpressionData {
    private final String adUnit;
    private final String adNetwork;
    private final double revenue;

    public ImpressionData(String adUnit, String adNetwork, double revenue) {
        this.adUnit = adUnit;
        this.adNetwork = adNetwork;
        this.revenue = revenue;
    }

    public String getAdUnit() {
        return adUnit;
    }

    public String getAdNetwork() {
        return adNetwork;
    }

    public Double getRevenue() {
        return revenue;
    }

    /**
     * This stub always returns "BID", while the real ImpressionData reports each impression's
     * revenue precision.
     */
    public String getPrecision() {
        return "BID";
    }

    @Override
    public String toString() {
        return adUnit + " " + adNetwork + " " + revenue;
    }
}
