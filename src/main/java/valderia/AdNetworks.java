/*
 * Display names for two ad networks, kept as mutable public static strings.
 */
package valderia;

/**
 * @desc 记录其他sdk广告网络
 */
public class AdNetworks {


    public static String admobName = "Google Admob";
    public static String adManagerName = "Google Ad Manager";
}
