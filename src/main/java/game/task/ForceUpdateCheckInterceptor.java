/*
 * Runs the force-update check on the current game activity and holds the chain until the upgrade
 * callback fires. With no scene or activity, it proceeds at once. Unlike the certification and
 * payment steps, it does not skip an activity that is finishing.
 */
package game.task;

import app.perf.SdkLogger;

import app.route.ForceUpgradeHelper;

import app.task.Interceptor;

import com.common.game.MainGameAct;
import com.common.route.upgrade.IUpgradeCallBack;

import lifecycle.GameManager;

public class ForceUpdateCheckInterceptor implements Interceptor {


    @Override
    public void intercept(Callback callback) {
        MainGameAct currentScene = (MainGameAct) GameManager.getInstance().getCurrent();
        if (null != currentScene && currentScene.getAct() != null) {
            ForceUpgradeHelper.checkForceUpdate(currentScene.getAct(), new IUpgradeCallBack() {
                @Override
                public void showDialogCallback(int result) {
                    SdkLogger.debugLog("GameTask-ForceUpdateCheckInterceptor", "强制升级检测任务结果回调");
                    callback.proceed();
                }
            });
        } else {
            SdkLogger.debugLog("GameTask-ForceUpdateCheckInterceptor", "强制升级检测前置条件不满足，任务结果直接回调");
            callback.proceed();
        }
    }
}
