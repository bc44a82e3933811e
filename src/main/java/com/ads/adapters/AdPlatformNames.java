package com.ads.adapters;

/** Network name the InMobi banner reports under. */
public class AdPlatformNames {
    public static String AD_NAME = "InMobi";
}
