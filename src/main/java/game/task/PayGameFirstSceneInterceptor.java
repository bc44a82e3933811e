/*
 * Tells PayManagerTemplate that the game's first scene has loaded, passing the current activity
 * when it exists and isn't finishing. In both cases, the chain proceeds right after, without
 * waiting for any payment result.
 */
package game.task;

import app.perf.SdkLogger;

import app.task.Interceptor;

import com.common.ad.PayManagerTemplate;
import com.common.game.MainGameAct;

import lifecycle.GameManager;

public class PayGameFirstSceneInterceptor implements Interceptor {


    @Override
    public void intercept(Callback callback) {
        // The cast requires a MainGameAct scene, or it throws before the log and proceed.
        MainGameAct activityScene = (MainGameAct) GameManager.getInstance().getCurrent();
        if (null != activityScene && activityScene.getAct() != null && !activityScene.getAct().isFinishing()) {
            PayManagerTemplate.getInstance().initInGameFirstSceneLoadEnd(activityScene.getAct());
            SdkLogger.debugLog("GameTask-PayGameFirstSceneInterceptor", "游戏第一帧调用，通知支付");
        } else {
            SdkLogger.debugLog("GameTask-PayGameFirstSceneInterceptor", "支付第一帧前置条件不满足,结果直接回调");
        }
        callback.proceed();
    }
}
