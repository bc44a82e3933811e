package game.task;

import app.perf.SdkLogger;

import app.route.UpgradeHelper;

import app.task.Interceptor;

import com.common.route.upgrade.IUpgradeCallBack;

import taskchain.TaskChain;

public class UpgradeShowInterceptor implements Interceptor {

    private String tag = "GameTask-UpgradeShowInterceptor";

    /**
     * True for a run that was put back at the end of the chain. If such a run is answered 1 again
     * before showUpgradeDialog returns, nothing has changed since the last try and putting it back
     * once more would rerun it at once, on and on, on this thread; so it is not put back.
     */
    private final boolean requeued;

    public UpgradeShowInterceptor() {
        this(false);
    }

    private UpgradeShowInterceptor(boolean requeued) {
        this.requeued = requeued;
    }

    @Override
    public void intercept(Callback callback) {
        final Thread caller = Thread.currentThread();
        final boolean[] returned = {false};
        UpgradeHelper.showUpgradeDialog(new IUpgradeCallBack() {
            @Override
            public void showDialogCallback(int result) {
                SdkLogger.debugLog(tag, "升级弹窗任务结果回调");
                if (result == 1) {
                    SdkLogger.debugLog(tag, "升级配置结果未获取到");
                    boolean inline = !returned[0] && Thread.currentThread() == caller;
                    if (callback instanceof TaskChain && !(requeued && inline)) {
                        ((TaskChain) callback).addTask(new UpgradeShowInterceptor(true));
                    }
                }
                callback.proceed();
            }
        });
        returned[0] = true;
    }
}
