package remoteconfig;

/** Reads one online parameter; see OnlineConfigManager.getConfigValue. */
public class ConfigValues {

    public static String getString(String key) {
        return OnlineConfigManager.getConfigValue(key);
    }
}
