package app.perf;

import android.content.Context;
import android.text.TextUtils;

import app.helper.UserAppHelper;
import stat.report.NDStatisticHelper;

/** Works out the device score and performance figures and sends the figures as user info. */
public class PerformanceManager {
    private static final PerformanceManager instance = new PerformanceManager();
    private String performanceJson;

    public static PerformanceManager getInstance() {
        return instance;
    }

    /** The score is cached per app version and sent as user info the first time. */
    public void collect() {
        Context context = UserAppHelper.getApplication();
        DeviceScoreUtil.getDeviceScore(context);
        performanceJson = DeviceScoreUtil.getPerformanceJson(context);
    }

    public void report() {
        if (!TextUtils.isEmpty(performanceJson)) {
            NDStatisticHelper.flushUserInfo(performanceJson);
        }
    }
}
