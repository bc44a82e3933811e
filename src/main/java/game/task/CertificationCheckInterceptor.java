/*
 * Starts the certification check on the current game activity when it exists and isn't finishing.
 * The chain then proceeds at once either way, without waiting for the check's result.
 */
package game.task;

import app.perf.SdkLogger;

import app.route.CertificationHelper;

import app.task.Interceptor;

import com.common.game.MainGameAct;

import lifecycle.GameManager;

public class CertificationCheckInterceptor implements Interceptor {

    @Override
    public void intercept(Callback callback) {
        // The cast requires the current scene to be a MainGameAct. Any other type throws before
        // the checks run.
        MainGameAct currentScene = (MainGameAct) GameManager.getInstance().getCurrent();
        if (null != currentScene && currentScene.getAct() != null && !currentScene.getAct().isFinishing()) {
            CertificationHelper.startCheck(currentScene.getAct());
            SdkLogger.debugLog("GameTask-CertificationCheckInterceptor", "开始检测实名认证结果回调");
        } else {
            SdkLogger.debugLog("GameTask-CertificationCheckInterceptor", "实名认证前置条件不满足，任务结果直接回调");
        }
        callback.proceed();
    }
}
