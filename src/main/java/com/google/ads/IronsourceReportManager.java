/*
 * Keeps one bidding record per placement id and prints it in a debug log line along with the ecpm
 * when a price is reported.
 */
package com.google.ads;

import java.util.HashMap;
import java.util.Map;

import utils.LogUtil;

/** Price reports of the fills through IronSource, with the bidding prices saved at their show. */
public class IronsourceReportManager {
    private static final IronsourceReportManager instance = new IronsourceReportManager();
    /**
     * One entry per pid; a later save for the same pid replaces the earlier record.
     */
    private final Map<String, String> biddingPrices = new HashMap<>();

    public static IronsourceReportManager getInstance() {
        return instance;
    }

    public void saveBiddingPrice(String pid, double adPrice, double losePrice, int losePlat) {
        // Stored as one comma-joined string, so adPrice 1.5, losePrice 0.8 and losePlat 3 become
        // "1.5,0.8,3".
        biddingPrices.put(pid, adPrice + "," + losePrice + "," + losePlat);
    }

    public void reportPrice(String pid, String ecpm, String extra) {
        // For a pid that was never saved, HashMap.get returns null and string concatenation prints
        // it as "null".
        LogUtil.LogDByDebug("ad price " + pid + " ecpm " + ecpm + " bidding " + biddingPrices.get(pid) + " " + extra);
    }
}
