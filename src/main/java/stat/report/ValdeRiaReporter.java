package stat.report;

import app.perf.SdkLogger;

import android.content.Context;

/** Run level and retention for the ad-network reporting module (package valderia); logged here. */
public class ValdeRiaReporter {
    private static final String TAG = "COM-ValdeRiaReporter";

    public static void reportRunLevel(int seconds) {
        SdkLogger.logi(TAG, "run level " + seconds);
    }

    public static void reportRetention(Context context) {
        SdkLogger.logi(TAG, "retention");
    }
}
