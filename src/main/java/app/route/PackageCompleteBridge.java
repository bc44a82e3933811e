/*
 * Asks an IPackageCompleteCheckProvider, found on each call, whether required splits are missing
 * and whether to disable the app in that case. Without a provider, both methods return false.
 */
package app.route;

import android.content.Context;

import com.common.route.packagecheck.IPackageCompleteCheckProvider;

/** 安装包分包完整性检测的业务方桥接类。 */
public class PackageCompleteBridge {
    public static boolean disableAppIfMissingSplits(Context cx) {
        IPackageCompleteCheckProvider provider = locator.ServiceLocator.getInstance().getProvider(IPackageCompleteCheckProvider.class);
        if (provider == null) {
            return false;
        }
        return provider.disableAppIfMissingRequiredSplits(cx);
    }

    public static boolean isMissingRequiredSplits(Context cx) {
        IPackageCompleteCheckProvider provider = locator.ServiceLocator.getInstance().getProvider(IPackageCompleteCheckProvider.class);
        if (provider == null) {
            return false;
        }
        return provider.isMissingRequiredSplits(cx);
    }
}
