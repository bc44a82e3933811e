package stat.report;

/** Statistics entry points under the names GaidProviderImpl, DomainConfigManager and SafeStringUtil use. */
public class StatsReporter {

    public static void reportInfoOnce(String key, String value) {
        NDStatisticHelper.reportInfoOnce(key, value);
    }

    public static void reportError(Throwable e) {
        ErrorReporter.reportCaughtException(e);
    }

    /** The Firebase remote-config value, "" without a Firebase module. */
    public static String getValue(String key) {
        return FirebaseHelper.getRemoteConfigValue(key);
    }
}
