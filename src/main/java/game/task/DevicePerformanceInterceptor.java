/*
 * Collects and then reports device performance, logs, and proceeds at once, with no condition and
 * no waiting.
 */
package game.task;

import app.perf.PerformanceManager;
import app.perf.SdkLogger;

import app.task.Interceptor;

public class DevicePerformanceInterceptor implements Interceptor {

    private String tag = "GameTask-DevicePerformanceInterceptor";

    @Override
    public void intercept(Callback callback) {
        PerformanceManager.getInstance().collect();
        PerformanceManager.getInstance().report();
        SdkLogger.debugLog(tag, "设备性能上报");
        callback.proceed();
    }
}
