package game.task;

import app.perf.SdkLogger;

import app.route.UpgradeHelper;

import app.task.Interceptor;

import com.common.route.upgrade.IUpgradeCallBack;

import game.chain.TaskAware;

public class UpgradeShowInterceptor implements Interceptor {

    private String tag = "GameTask-UpgradeShowInterceptor";

    @Override
    public void intercept(Callback callback) {
        UpgradeHelper.showUpgradeDialog(new IUpgradeCallBack() {
            @Override
            public void showDialogCallback(int i) {
                SdkLogger.debugLog(tag, "升级弹窗任务结果回调");
                if (i == 1) {
                    SdkLogger.debugLog(tag, "升级配置结果未获取到");
                    if (callback instanceof TaskAware) {
                        ((TaskAware) callback).setTask(new UpgradeShowInterceptor());
                    }
                }
                callback.proceed();
            }
        });
    }
}
