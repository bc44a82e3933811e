package stat.report;

import app.helper.UserAppHelper;
import app.perf.SdkLogger;
import app.route.AscribeBridge;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;

/**
 * Platform 3 of Analytics: the attribution module, reached through AscribeBridge. With a delayed
 * start (AdsConstant "delayReportStatistic") the module is started on the first run-level report instead
 * of at init. The module tracks its events itself; what Analytics hands over here is logged.
 */
public class AttributionHelper {
    private static final String TAG = "COM-AttributionHelper";
    private static Application application;
    private static boolean started;

    public static void init(Application app, boolean delayStart) {
        application = app;
        if (!delayStart) {
            start();
        }
    }

    private static synchronized void start() {
        if (started || application == null) {
            return;
        }
        started = true;
        AscribeBridge.getInstance().initAscribe(application, UserAppHelper.isLogEnabled());
    }

    public static void onRunLevel(int seconds) {
        start();
        SdkLogger.logi(TAG, "run level " + seconds);
    }

    public static void reportUsage(Long executeTime, int intervalType) {
        SdkLogger.logi(TAG, "usage " + executeTime + ", interval type " + intervalType);
    }

    public static void flushRetention(Context context) {
        SdkLogger.logi(TAG, "retention");
    }

    public static void dispatchEvent(String event, HashMap<String, Object> params) {
        SdkLogger.logi(TAG, "event " + event + " " + params);
    }
}
