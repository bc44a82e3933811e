/*
 * Routes version-update prompts to two providers. ForeignUpgradeProvider handles the clickable
 * update entry, its visibility check and the configured dialog. UpgradeProvider handles
 * welcome-time config loading and the upgrade dialog. Every method logs its call through SdkLogger
 * before the lookup, so calls appear in the log even when no provider exists.
 */
package app.route;

import android.content.Context;

import locator.ServiceLocator;
import app.perf.SdkLogger;

import com.common.route.upgrade.ForeignUpgradeProvider;
import com.common.route.upgrade.IUpgradeCallBack;
import com.common.route.upgrade.UpgradeProvider;

public class UpgradeHelper {

    private static String tag = "UpgradeHelper";
    /**
     * 点击版本更新入口
     */
    public static void showClickDialog(){
        SdkLogger.debugLog(tag, "call showClickDialog method");
        ForeignUpgradeProvider provider = ServiceLocator.getInstance().getProvider(ForeignUpgradeProvider.class);
        if (provider != null){
            provider.showClickDialog();
        }
    }

    /**
     * 判断是否应该显示版本更新入口
     */
    public static boolean checkShowUpdateEntrance(){
        SdkLogger.debugLog(tag, "call checkShowUpdateEntrance method");
        ForeignUpgradeProvider provider = ServiceLocator.getInstance().getProvider(ForeignUpgradeProvider.class);
        if (provider != null){
            // false hides the update entry when no ForeignUpgradeProvider is registered.
            return provider.checkShowUpdateEntrance();
        } else {
            return false;
        }
    }

    /**
     * 后台配置的更新弹框
     */
    public static void showConfigDialog(Context activity){
        SdkLogger.debugLog(tag, "call showConfigDialog method");
        ForeignUpgradeProvider provider = ServiceLocator.getInstance().getProvider(ForeignUpgradeProvider.class);
        if (provider != null){
            // The Context goes to the provider unchanged; without a provider no dialog is shown.
            provider.showConfigDialog(activity);
        }
    }

    public static void onWelcomeLoadConfig(){
        SdkLogger.debugLog(tag, "call onWelcomeLoadConfig method");
        UpgradeProvider provider = ServiceLocator.getInstance().getProvider(UpgradeProvider.class);
        if (provider != null){
            provider.onWelcomeLoadConfig();
        }
    }

    public static void showUpgradeDialog(IUpgradeCallBack callBack){
        SdkLogger.debugLog(tag, "call showUpgradeDialog method");
        UpgradeProvider provider = ServiceLocator.getInstance().getProvider(UpgradeProvider.class);
        if (provider != null){
            provider.showUpgradeDialog(callBack);
        } else {
            // With no UpgradeProvider the callback is still answered, with 0, so a caller waiting
            // for the dialog result gets one; a null callback is skipped.
            if (callBack != null) {
                callBack.showDialogCallback(0);
            }
        }
    }

}
