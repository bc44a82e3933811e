package utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import config.AdPlatConfig;
import config.AdzConfig;
import gson.config.bean.local.VirIds;

/** Ids of the sub-platforms that fill through the IronSource mediation, for the reports. */
public class IrsManager {
    private static final IrsManager instance = new IrsManager();
    private final Map<String, VirIds> virIds = new HashMap<>();

    public static IrsManager getInstance() {
        return instance;
    }

    /**
     * The id a fill is reported under: the entry's own instance id for an IronSource fill, else the
     * filling instance's id. The zone's virtual ids are learnt on the way.
     */
    public String getIrsBiddingReportPid(String network, String adInstanceId, AdzConfig config, String instanceid) {
        for (AdPlatConfig info : config.adPlatDistribConfigs) {
            if (info.admobPlatVirIds != null) {
                for (VirIds v : info.admobPlatVirIds) {
                    virIds.put(v.virId, v);
                }
            }
        }
        return TextUtils.equals(network, "ironsource") ? instanceid : adInstanceId;
    }

    /** The virtual id of a sub-platform's unit; null for the entry's own instance or an unknown unit. */
    public VirIds getIrsVirIdsByUnitid(String unitId, String instanceid) {
        return TextUtils.equals(unitId, instanceid) ? null : virIds.get(unitId);
    }
}
