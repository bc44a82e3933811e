package app.perf;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

/** Ends the app's visible part: finishes every Activity the lifecycle tracker holds. */
public class ProcessHelper {

    public static void stopApp(Context context) {
        if (context == null) {
            return;
        }
        for (Activity activity : new ArrayList<>(ActivityLifecycleTracker.getInstance(context).getActivityList())) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
