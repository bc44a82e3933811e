package app.perf;

import java.util.Arrays;
import java.util.TimeZone;

/**
 * The device's time zone facts: its offset from UTC, and whether it is one of Russia's zones,
 * the market the held-back Yandex ads start-up is for. Whether the user is on the server's
 * block list comes from the online parameter "black_user".
 */
public class ZoneOffsetProvider {

    /** Hours from UTC, now. */
    public static float getZoneOffset() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000f;
    }

    public static boolean isRussianTimeZone() {
        String id = TimeZone.getDefault().getID();
        return Arrays.asList(android.icu.util.TimeZone.getAvailableIDs("RU")).contains(id);
    }

    public static boolean isBlackUser() {
        return "1".equals(com.common.common.ErrorReporter.getOnlineConfigParams("black_user"));
    }
}
