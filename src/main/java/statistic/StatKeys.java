package statistic;

/** JSON keys of the statistics payloads. */
public class StatKeys {
    public static final String EVENT_APP_ID = "_app_id";
    public static final String USER_APP_ID = "app_id";
}
