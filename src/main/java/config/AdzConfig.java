package config;

import java.util.ArrayList;
import java.util.List;

/**
 * What every ad zone config holds: the zone's code and type, the name the controller reports it
 * under, its platform entries in the zone's order, and its time limits in milliseconds.
 */
public class AdzConfig {
    public String adzCode;
    public int adzType;
    public String AdType;
    public List<AdPlatConfig> adPlatDistribConfigs = new ArrayList<>();
    /** Time limit of one adapter's load. */
    public int reqOutTime = 10000;
    /** Time limit of a bidding round. */
    public int bidOutTime = 5000;
    /** Time limit between a show and its start. */
    public int showOutTime = 5000;
}
