/* Stand-in for the IronSource LevelPlay SDK 7: only the members the app calls. */
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
    private final String adUnit;
    private final String adNetwork;
    private final String instanceId;
    private final double revenue;

    public AdInfo(String adUnit, String adNetwork, String instanceId, double revenue) {
        this.adUnit = adUnit;
        this.adNetwork = adNetwork;
        this.instanceId = instanceId;
        this.revenue = revenue;
    }

    public String getAdUnit() {
        return adUnit;
    }

    public String getAdNetwork() {
        return adNetwork;
    }

    /**
     * This stub returns the network name here, while the real AdInfo gives the mediation
     * instance's own name.
     */
    public String getInstanceName() {
        return adNetwork;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public Double getRevenue() {
        return revenue;
    }
}
