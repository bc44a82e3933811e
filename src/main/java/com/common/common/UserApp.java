/*
 * Keeps the running Application in a static field and records whether SDK start-up threw. It also
 * opens screens without a transition, switching scenes in place when the start scene hands over to
 * a game scene.
 */
package com.common.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.helper.UserAppHelper;
import lifecycle.GameManager;
import scene.GameLifecycle;
import start.BaseStartAct;

/** The SDK's Application: its onCreate runs the SDK start-up. */
public class UserApp extends Application {

    private static UserApp curApp;
    private static boolean startFailed;

    public static UserApp curApp() {
        return curApp;
    }

    public static boolean isStartFailed() {
        return startFailed;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before init, so curApp() already returns this app while start-up runs.
        curApp = this;
        try {
            UserAppHelper.getInstance().initApp(this);
        } catch (RuntimeException e) {
            // A runtime failure in start-up does not crash the app; it is only flagged for
            // isStartFailed() and printed.
            startFailed = true;
            e.printStackTrace();
        }
    }

    public boolean isRestored() {
        return UserAppHelper.getInstance().isAppInfoRestored();
    }

    public static String getAppType() {
        return UserAppHelper.getAppTypeName();
    }

    /**
     * Opens the target without a transition. From the start scene to a game scene, the router
     * switches scenes in the host Activity; otherwise an Activity is started.
     */
    public static void startActivityNoAnima(Object from, Class<?> target, boolean finish, Bundle extras) {
        if (from instanceof BaseStartAct && GameLifecycle.class.isAssignableFrom(target)) {
            ((BaseStartAct) from).switchToGame();
            return;
        }
        // A caller that is not an Activity falls back to the game's host Activity, and to the
        // Application when there is none.
        Activity activity = from instanceof Activity ? (Activity) from : GameManager.getInstance().getActivity();
        Context context = activity != null ? activity : curApp;
        Intent intent = new Intent(context, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Starting an Activity from an Application context needs FLAG_ACTIVITY_NEW_TASK.
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (activity != null) {
            // Passing 0 and 0 replaces the open animations with none; finish is honoured only when
            // there is an Activity to close.
            activity.overridePendingTransition(0, 0);
            if (finish) {
                activity.finish();
            }
        }
    }
}
