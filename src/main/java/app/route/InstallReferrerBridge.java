/*
 * Singleton that only starts install referrer collection through an InstallReferrerProvider. The
 * provider is resolved once, when the first getInstance call builds the instance.
 */
package app.route;

import com.common.route.installreferrer.InstallReferrerProvider;

/**
 * 渠道追踪的业务方桥接类
 */
public class InstallReferrerBridge {
    
    private static volatile InstallReferrerBridge instance;
    private static InstallReferrerProvider provider;
    
    /**
     * A null result here is kept for good, so initInstallReferrer does nothing for the rest of the
     * process.
     */
    private InstallReferrerBridge() {
        provider = locator.ServiceLocator.getInstance().getProvider(InstallReferrerProvider.class);
    }
    
    public static InstallReferrerBridge getInstance() {
        if (instance == null) {
            synchronized (InstallReferrerBridge.class) {
                if (instance == null) {
                    instance = new InstallReferrerBridge();
                }
            }
        }
        return instance;
    }
    
    /**
     * 初始化 Install Referrer
     */
    public void initInstallReferrer() {
        if (provider != null) {
            provider.initInstallReferrer();
        }
    }
}
