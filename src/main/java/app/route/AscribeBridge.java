/*
 * Singleton that passes the attribution SDK setup to an AscribeProvider. The provider is resolved
 * once, on the first getInstance call. Without a provider, initAscribe does nothing.
 */
package app.route;

import android.app.Application;

import com.common.route.ascribe.AscribeProvider;

/**
 * 易归因SDK的业务方桥接类
 */
public class AscribeBridge {
    
    private static volatile AscribeBridge instance;
    private static AscribeProvider provider;
    
    /**
     * This is the only place provider is written, so a null result here lasts for the life of the
     * process.
     */
    private AscribeBridge() {
        provider = locator.ServiceLocator.getInstance().getProvider(AscribeProvider.class);
    }
    
    public static AscribeBridge getInstance() {
        if (instance == null) {
            synchronized (AscribeBridge.class) {
                if (instance == null) {
                    instance = new AscribeBridge();
                }
            }
        }
        return instance;
    }
    
    /**
     * 初始化易归因sdk
     * @param application Application实例
     * @param debug 是否开启调试模式
     */
    public void initAscribe(Application application, boolean debug) {
        if (provider != null) {
            provider.initAscribe(application, debug);
        }
    }
}
