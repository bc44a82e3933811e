package com.common.common.utils;

import android.content.Context;

import java.util.Locale;

/**
 * The device locale and its region code: 1 for simplified Chinese (zh_CN), 2 for traditional
 * Chinese (zh_TW), 7 for Mexican Spanish (es_MX), 0 for any other locale.
 */
public class LocaleUtils {
    private static final String[] REGIONS = {"", "zh_CN", "zh_TW", "", "", "", "", "es_MX"};
    private static final LocaleUtils instance = new LocaleUtils();

    public static LocaleUtils getInstance() {
        return instance;
    }

    private static Locale locale(Context context) {
        if (context != null && context.getResources().getConfiguration().locale != null) {
            return context.getResources().getConfiguration().locale;
        }
        return Locale.getDefault();
    }

    /** The region code of a locale written like "zh_CN", or 0. */
    public int getLocaleValue(Context context, String locale) {
        for (int i = 1; i < REGIONS.length; i++) {
            if (!REGIONS[i].isEmpty() && REGIONS[i].equalsIgnoreCase(locale)) {
                return i;
            }
        }
        return 0;
    }

    public int getRegionCode(Context context) {
        Locale l = locale(context);
        return getLocaleValue(context, l.getLanguage() + "_" + l.getCountry());
    }

    public String getDisplayName(Context context) {
        return locale(context).getDisplayName();
    }

    public String getLanguage(Context context) {
        return locale(context).getLanguage();
    }
}
