/*
 * A static front for GDPR consent handling. Each method looks up a GDPRProvider from
 * ServiceLocator on every call and forwards the call to it, so callers work whether or not a
 * provider is registered. With no provider, each method returns a fixed answer: data collection,
 * UMP use and personal ads count as allowed (true); the EEA-or-unknown check and the engagement
 * check return false; and the state code is 0. In that case init and listener setup do nothing,
 * and both show methods complete the delegate at once.
 */
package privacy;

import locator.ServiceLocator;

import android.content.Context;

import com.common.route.privacy.GDPRProvider;
import com.common.route.privacy.NewGDPRDelegate;
import com.common.route.privacy.UmpResultListener;

public class GdprHelper {
    /**
     * 是否可以收集数据
     */
    public static boolean canCollectDataInEea(Context context) {
        // 能收集的优先级不高，如果没有开EEA地区 直接可以收集
        GDPRProvider gdprProvider = ServiceLocator.getInstance().getService(GDPRProvider.class);
        if (gdprProvider == null) {
            return true;
        }
        return gdprProvider.canCollectDataInEEA(context);
    }

    /**
     * 当前位置是EAA 或者 未获取到位置信息
     */
    public static boolean isLocationInEea() {
        GDPRProvider gdprProvider = ServiceLocator.getInstance().getService(GDPRProvider.class);
        if (gdprProvider == null) {
            // With no provider the location counts as outside the EEA, which fits
            // canCollectDataInEea returning true in the same case.
            return false;
        }
        return gdprProvider.locationInEeaOrUnknown();
    }

    public static void initGdpr(Context context) {
        GDPRProvider gdprProvider = ServiceLocator.getInstance().getService(GDPRProvider.class);
        // Without a provider, init is silently skipped.
        if (gdprProvider != null) {
            gdprProvider.init(context);
        }
    }

    public static void showGdprInApp(Context context, int source, String location, NewGDPRDelegate delegate) {
        GDPRProvider gdprProvider = ServiceLocator.getInstance().getService(GDPRProvider.class);
        if (gdprProvider == null) {
            if (delegate != null) {
                // Completes the delegate at once with -1, 1 and a note that GDPR is not needed by
                // default; a null delegate is simply not called.
                delegate.onComplete(-1, 1, "默认不需要GDPR");
            }
            return;
        }
        gdprProvider.showGDPRInApp(context, source, location, delegate);
    }

    /**
     * ump 是否启动了使用
     */
    public static boolean isUseUmp() {
        GDPRProvider gdprProvider = ServiceLocator.getInstance().getService(GDPRProvider.class);
        if (gdprProvider == null) {
            // With no provider, UMP counts as in use.
            return true;
        }
        return gdprProvider.isUseUmp();
    }

    public static boolean isAllowPersonalAds(Context context) {
        GDPRProvider gdprProvider = ServiceLocator.getInstance().getService(GDPRProvider.class);
        if (gdprProvider == null) {
            // With no provider, personalised ads are allowed.
            return true;
        }
        return gdprProvider.isAllowShowPersonalAds(context);
    }

    public static int getGdprStateCode(Context context) {
        GDPRProvider gdprProvider = ServiceLocator.getInstance().getService(GDPRProvider.class);
        if (gdprProvider == null) {
            // 0 is the state code reported when no provider is registered.
            return 0;
        }
        return gdprProvider.getGDPRStateCode(context);
    }

    public static void showGdprInLauncher(Context context, NewGDPRDelegate delegate) {
        GDPRProvider gdprProvider = ServiceLocator.getInstance().getService(GDPRProvider.class);
        if (gdprProvider == null) {
            if (delegate != null) {
                // The same immediate completion as showGdprInApp when no provider is registered.
                delegate.onComplete(-1, 1, "默认不需要GDPR");
            }
            return;
        }
        gdprProvider.showGDPRInLauncher(context, delegate);
    }

    public static boolean isSatisfiedGdprEngagement() {
        GDPRProvider gdprProvider = ServiceLocator.getInstance().getService(GDPRProvider.class);
        if (gdprProvider == null) {
            // Without a provider the engagement never counts as satisfied.
            return false;
        }
        return gdprProvider.isSatisfiedGDPREngagement();
    }

    public static void setUmpResultListener(UmpResultListener listener) {
        GDPRProvider gdprProvider = ServiceLocator.getInstance().getService(GDPRProvider.class);
        // When no provider is registered the listener is dropped, so it will never be called.
        if (gdprProvider != null) {
            gdprProvider.setUmpResultListener (listener);
        }
    }
}
