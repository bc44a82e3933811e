/*
 * Static helpers that look up a CertificationProvider on every call and forward the pay-limit
 * dialog and the check requests to it. Because the lookup is repeated each time, a provider
 * registered later is used from then on. Only startCheckForResult has a fallback when no provider
 * is found: it reports (true, true) to the callback itself. The other methods just do nothing.
 */
package app.route;

import android.content.Context;

import com.common.route.certification.CertificationProvider;
import com.common.route.certification.CertificationResultCallback;

/**
 * 防沉迷功能的业务方桥接类。
 * 用于处理防沉迷检测。
 */
public class CertificationHelper {
    /**
     * 显示限制支付对话框。
     * 
     * @param context 应用上下文
     */
    public static void showLimitPayDialog(Context context) {
        CertificationProvider provider = locator.ServiceLocator.getInstance().getProvider(CertificationProvider.class);
        if (provider != null) {
            provider.showLimitPayDialog(context);
        }
    }

    /**
     * 启动防沉迷验证检查，并在检查完成后通过回调返回结果。
     * 
     * @param context 应用上下文
     * @param shouldQuit 是否检查退出游戏
     * @param callback 结果回调
     */
    public static void startCheckForResult(Context context, boolean shouldQuit, CertificationResultCallback callback) {
        CertificationProvider provider = locator.ServiceLocator.getInstance().getProvider(CertificationProvider.class);
        if (provider != null) {
            // The provider is left to deliver the result. This branch never calls callback itself.
            provider.startCheckForResult(context, shouldQuit, callback);
        } else if (callback != null) {
            // 防沉迷业务方未启用或接入，按默认放行处理。
            callback.onResult(true, true);
        }
    }

    /**
     * 从限制支付启动防沉迷验证检查。
     * 
     * @param context 应用上下文
     */
    public static void startCheckFromPayLimit(Context context) {
        // Unlike startCheckForResult, this has no fallback, so without a provider nothing happens.
        CertificationProvider provider = locator.ServiceLocator.getInstance().getProvider(CertificationProvider.class);
        if (provider != null) {
            provider.startCheckFromPayLimit(context);
        }
    }

    /**
     * 启动防沉迷验证检查。
     * 
     * @param context 应用上下文
     */
    public static void startCheck(Context context) {
        CertificationProvider provider = locator.ServiceLocator.getInstance().getProvider(CertificationProvider.class);
        if (provider != null) {
            provider.startCheck(context);
        }
    }
}
