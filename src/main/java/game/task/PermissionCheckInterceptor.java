/*
 * Runs the permission check on the current game activity and resumes the chain only from
 * onComplete. With no scene or activity, it proceeds at once.
 */
package game.task;

import app.perf.SdkLogger;

import app.permission.PermissionCallback;
import app.permission.PermissionHelper;

import app.task.Interceptor;

import com.common.game.MainGameAct;

import lifecycle.GameManager;

public class PermissionCheckInterceptor implements Interceptor {

    @Override
    public void intercept(Callback callback) {
        MainGameAct currentScene = (MainGameAct) GameManager.getInstance().getCurrent();
        if (null != currentScene && currentScene.getAct() != null) {
            PermissionHelper.checkPermission(currentScene.getAct(), new PermissionCallback() {
                @Override
                public void onComplete() {
                    SdkLogger.debugLog("GameTask-PermissionCheckInterceptor", "权限检测任务结果回调");
                    callback.proceed();
                }
            });
        } else {
            SdkLogger.debugLog("GameTask-PermissionCheckInterceptor", "权限检测前置条件不满足，任务结果直接回调");
            callback.proceed();
        }
    }
}
