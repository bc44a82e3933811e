package config;

import java.util.List;

import gson.config.bean.local.VirIds;

/** One platform entry of an ad zone: the network's id and its ids from the online config. */
public class AdPlatConfig {
    public int platId;
    /** Comma-separated ids, e.g. "appId,placementId". */
    public String adIdVals;
    /** Virtual ids of the sub-platforms a mediation entry fills through. */
    public List<VirIds> admobPlatVirIds;

    public AdPlatConfig() {
    }

    public AdPlatConfig(int platId, String adIdVals) {
        this.platId = platId;
        this.adIdVals = adIdVals;
    }
}
