/*
 * Keeps IronSourceCache objects in one static map shared by all callers; putting an existing key
 * replaces its cache, and unknown keys give null.
 */
package com.ads.adapters;

import java.util.HashMap;
import java.util.Map;

/** The IronSource requests kept after their time limit, by key. */
public class IronSourceAdsManager {
    private static final Map<String, IronSourceCache> ads = new HashMap<>();

    public static IronSourceCache getIronSourceAds(String key) {
        return ads.get(key);
    }

    public static void putIronSourceAds(String key, IronSourceCache cache) {
        ads.put(key, cache);
    }

    public static void removeIronSourceAds(String key) {
        ads.remove(key);
    }
}
