package app.perf;

import android.text.TextUtils;

import java.util.Locale;

/** Value helpers: config values with defaults, and the ids and prices of the ads code. */
public class AdHelper {

    public static int parseInt(String value, int def) {
        return IntParser.toInt(value, def);
    }

    public static int parseIntOrDefault(String value, int def) {
        return IntParser.toInt(value, def);
    }

    public static int toInt(String value, int def) {
        return IntParser.toInt(value, def);
    }

    public static long parseLong(String value, long def) {
        if (value == null) {
            return def;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static long toLong(String value, long def) {
        return parseLong(value, def);
    }

    /** A Boolean, or "true"/"false"/"1"/"0" in any case; anything else gives def. */
    public static boolean parseBoolean(Object value, boolean def) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        String s = value == null ? "" : value.toString().trim();
        if ("true".equalsIgnoreCase(s) || "1".equals(s)) {
            return true;
        }
        if ("false".equalsIgnoreCase(s) || "0".equals(s)) {
            return false;
        }
        return def;
    }

    /** The value, or def when it is null or empty. */
    public static String valueOrDefault(String value, String def) {
        return TextUtils.isEmpty(value) ? def : value;
    }

    public static String orDefault(String value, String def) {
        return valueOrDefault(value, def);
    }

    public static String parseStringOrDefault(String value, String def) {
        return valueOrDefault(value, def);
    }

    /** A manifest meta-data value as text; numeric keys come as numbers. */
    public static String parseAppKey(Object value) {
        return value == null ? null : value.toString();
    }

    /** ENCODE_DATA of a request payload; see RequestCrypto. */
    public static String encrypt(String text) {
        return RequestCrypto.encode(text);
    }

    /** A platform id as the bid server takes it. */
    public static String formatId(int id) {
        return String.valueOf(id);
    }

    public static String formatRevenue(double revenue) {
        return String.format(Locale.US, "%.2f", revenue);
    }
}
