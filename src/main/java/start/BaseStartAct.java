/*
 * Polling runs on a main-looper Handler that re-posts checkLaunch every 100 ms. The done flag lets
 * only one outcome be reported, and switchToGame, detach and destroy clear the Handler's queue so
 * no poll outlives the scene.
 */
package start;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.widget.TextView;

import com.common.common.UserApp;

import app.helper.UserAppHelper;
import app.route.UpgradeHelper;
import host.Callback;
import host.NotifyListener;
import lifecycle.GameManager;
import scene.StartScene;

/**
 * The start scene: shows a plain launch view, has the upgrade config loaded and waits for the SDK's
 * launch tasks, up to a time limit, then calls initSuccess(), or initFail() when the start-up
 * failed. Once detached from its Activity or destroyed it stops waiting.
 */
public abstract class BaseStartAct implements StartScene {

    public static final long LAUNCH_TIME_LIMIT_MS = 5000;
    private static final long CHECK_INTERVAL_MS = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private NotifyListener notifyListener;
    private long waitStart;
    /**
     * Set once an outcome is reported or the scene is detached; a poll that was already queued
     * then returns without doing anything.
     */
    private boolean done;

    public abstract void initSuccess();

    public abstract void initFail();

    @Override
    public void setNotifyState(NotifyListener listener) {
        notifyListener = listener;
    }

    public boolean isFinishing() {
        Activity activity = GameManager.getInstance().getActivity();
        return activity == null || activity.isFinishing();
    }

    public void switchToGame() {
        handler.removeCallbacksAndMessages(null);
        if (notifyListener != null) {
            notifyListener.onSwitchToGame();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Callback<Object> callback) {
        // The host's onCreate runs first, before the Activity is used to build the launch view.
        callback.call();
        Activity activity = GameManager.getInstance().getActivity();
        TextView launchView = new TextView(activity);
        launchView.setText(activity.getApplicationInfo().loadLabel(activity.getPackageManager()));
        launchView.setTextColor(Color.WHITE);
        launchView.setBackgroundColor(Color.rgb(30, 60, 120));
        launchView.setGravity(Gravity.CENTER);
        if (notifyListener != null) {
            // Without a listener the view is not shown, but config loading and the wait still
            // start.
            notifyListener.onView(launchView);
        }
        UpgradeHelper.onWelcomeLoadConfig();
        // uptimeMillis is not moved by wall-clock changes, but it stops while the device is in
        // deep sleep.
        waitStart = SystemClock.uptimeMillis();
        // Posted rather than called, so the first check runs after onCreate returns.
        handler.post(this::checkLaunch);
    }

    @Override
    public void onDetachedFromActivity() {
        done = true;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy(Callback<Object> callback) {
        onDetachedFromActivity();
        callback.call();
    }

    private void checkLaunch() {
        if (done) {
            return;
        }
        // A failed start wins over the other two outcomes. Example: tasks that finish at 1.23 s
        // are seen by the next poll, at about 1.3 s. Tasks that never finish lead to initSuccess
        // at the first poll at or past 5000 ms.
        if (UserApp.isStartFailed()) {
            done = true;
            initFail();
        } else if (UserAppHelper.getInstance().isAllLaunchTasksDone()
                || SystemClock.uptimeMillis() - waitStart >= LAUNCH_TIME_LIMIT_MS) {
            done = true;
            initSuccess();
        } else {
            handler.postDelayed(this::checkLaunch, CHECK_INTERVAL_MS);
        }
    }
}
