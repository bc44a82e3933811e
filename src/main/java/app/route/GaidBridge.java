package app.route;

import com.common.route.gaid.GaidProvider;

/**
 * GAID (Google Advertising ID) 的业务方桥接类。
 * 用于封装 GAID 相关的业务方法。
 */
public class GaidBridge {

    /**
     * Set only by initGaid; until then getGaid returns null.
     */
    private static GaidProvider provider;

    /**
     * 获取 Google Advertising ID (GAID)
     * 
     * @return GAID 字符串，如果获取失败则返回 null
     */
    public static String getGaid() {
        if (provider != null) {
            return provider.getGAID();
        }
        return null;
    }

    /**
     * 初始化 GAID 获取
     */
    public static void initGaid() {
        // Each call looks the provider up again and overwrites the cached one.
        provider = locator.ServiceLocator.getInstance().getProvider(GaidProvider.class);
        if (provider != null) {
            provider.initGaid();
        }
    }
}
