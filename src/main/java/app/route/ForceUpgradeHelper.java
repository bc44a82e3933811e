package app.route;

import android.app.Activity;

import com.common.route.upgrade.ForceUpdateProvider;
import com.common.route.upgrade.IUpgradeCallBack;

/**
 * 强制升级功能的业务方桥接类。
 * 用于处理强制更新的检测和对话框显示。
 */
public class ForceUpgradeHelper {

    public static void checkForceUpdate(Activity activity, IUpgradeCallBack callback) {
        ForceUpdateProvider provider = locator.ServiceLocator.getInstance().getProvider(ForceUpdateProvider.class);
        // Reports 0 when no provider exists, when a dialog is already showing, and once the check
        // is done (whether it shows the dialog or not); callback must be non-null.
        if (provider == null || provider.isShowing()) {
            callback.showDialogCallback(0);
        } else {
            provider.startCheck(activity);
            callback.showDialogCallback(0);
        }
    }
}
