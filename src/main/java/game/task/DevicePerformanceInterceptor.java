package game.task;

import app.perf.PerformanceManager;

import app.task.Interceptor;

public class DevicePerformanceInterceptor implements Interceptor {

    private String tag = "GameTask-DevicePerformanceInterceptor";

    @Override
    public void intercept(Callback callback) {
        PerformanceManager.getInstance().collect();
        PerformanceManager.getInstance().report();
        callback.proceed();
    }
}
