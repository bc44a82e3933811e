/*
 * Tracks which activities are alive and whether the app is in the foreground, using platform
 * activity lifecycle callbacks that the single instance builds in its constructor and exposes
 * through getLifecycleCallbacks; they only run once the caller registers them with the
 * Application. Created activities go to the front of a list and destroyed ones are removed from
 * it. A count of started-but-not-stopped activities drives the transitions. Going from 0 to 1
 * computes how long the app was in the background, and going from 1 to 0 starts that clock. Each
 * transition also notifies the online-time agent, the analytics reporter and every registered
 * listener.
 */
package app.perf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import app.helper.AppBackgroundListener;

import stat.report.Analytics;

import usage.time.OnlineTimeAgent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ActivityLifecycleTracker {
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    private static ActivityLifecycleTracker instance;
    /**
     * A set, so adding the same listener twice has no extra effect; iteration order is
     * unspecified.
     */
    private Set<AppBackgroundListener> listeners = new HashSet<>();
    /**
     * Index 0 holds the most recently created activity that is still alive, which getTopActivity
     * returns.
     */
    private List<Activity> activityStack = new ArrayList<>();
    /**
     * Starts minus stops; zero means no activity is currently started.
     */
    private int startedActivityCount;
    private boolean inForeground = false;
    private Context appContext;
    /**
     * Static, so shared across instances; holds the length in ms of the last completed background
     * period and stays 0 until the first return from background.
     */
    private static int backgroundDurationMs;
    /**
     * 0 means no background period has begun yet, which computeBackgroundDuration treats as
     * nothing to measure.
     */
    private long backgroundStartTime =  0;

    private ActivityLifecycleTracker(Context context) {
        this.appContext = context;
        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                SdkLogger.debugLog("COM-ActivityLifecycleCallbackUtils",
                        activity.getClass().getName() + ", onActivityCreated");
                reportEvent(activity, "act_onCreate");
                if (activityStack != null) {
                    // Inserted at the front, so "top" means most recently created, not most
                    // recently resumed.
                    activityStack.add(0, activity);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                SdkLogger.debugLog("COM-ActivityLifecycleCallbackUtils",
                        activity.getClass().getName() + ", onActivityDestroyed");
                if (activityStack != null) {
                    activityStack.remove(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                SdkLogger.debugLog("COM-ActivityLifecycleCallbackUtils",
                        activity.getClass().getName() + ", onActivityPaused");
                reportEvent(activity, "act_onPause");
            }

            @Override
            public void onActivityResumed(Activity activity) {
                SdkLogger.debugLog("COM-ActivityLifecycleCallbackUtils",
                        activity.getClass().getName() + ", onActivityResumed");
                reportEvent(activity, "act_onResume");
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                SdkLogger.debugLog("COM-ActivityLifecycleCallbackUtils",
                        activity.getClass().getName() + ", onActivitySaveInstanceState");
            }

            @Override
            public void onActivityStarted(Activity activity) {
                SdkLogger.debugLog("COM-ActivityLifecycleCallbackUtils",
                        activity.getClass().getName() + ", onActivityStarted");
                // Only a start from zero counts as entering the foreground; when activity A opens
                // B, B starts before A stops, so the count goes 1, 2, 1 and no transition fires.
                if (startedActivityCount == 0) {
                    SdkLogger.debugLog("COM-ActivityLifecycleCallbackUtils",
                            ">>>>>>>>>>>>>>>>>>>切到前台  lifecycle");
                    inForeground = true;
                    // Runs before listeners are told, so getBackgroundDuration already holds the
                    // new gap when they react; on the first launch backgroundStartTime is 0 and
                    // nothing is recorded.
                    computeBackgroundDuration();
                    OnlineTimeAgent.getInstance().onForeground();
                    Analytics.onAppEnterForeground(appContext);
                    if (listeners != null && !listeners.isEmpty()) {
                        for (AppBackgroundListener listener : listeners) {
                            if (listener != null) {
                                listener.onEnterForeground();
                            }
                        }
                    }
                }
                startedActivityCount++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                SdkLogger.debugLog("COM-ActivityLifecycleCallbackUtils",
                        activity.getClass().getName() + ", onActivityStopped");
                // Decremented before the check so that the stop of the last started activity
                // brings the count to 0 and fires the background transition.
                startedActivityCount--;
                if (startedActivityCount == 0) {
                    SdkLogger.debugLog("COM-ActivityLifecycleCallbackUtils",
                            ">>>>>>>>>>>>>>>>>>>切到后台  lifecycle");
                    inForeground = false;
                    // Stamps the start of the background period that the next 0-to-1 start will
                    // measure.
                    startBackgroundTiming();
                    OnlineTimeAgent.getInstance().onBackground();
                    Analytics.onAppEnterBackground(appContext);
                    if (listeners != null && !listeners.isEmpty()) {
                        for (AppBackgroundListener listener : listeners) {
                            if (listener != null) {
                                listener.onEnterBackground();
                            }
                        }
                    }
                }
            }
        };
    }

    /**
     * Uses elapsedRealtime, which keeps counting during deep sleep and ignores wall-clock changes.
     */
    private void startBackgroundTiming() {
        SdkLogger.debugDev("开始后台时长累计计算");
        backgroundStartTime = SystemClock.elapsedRealtime();
    }

    /**
     * Example: background started at 10000 and the app returns at 25000, so backgroundDurationMs
     * becomes 15000; a negative difference is stored as 0.
     */
    private void computeBackgroundDuration() {
        if (backgroundStartTime > 0) {
            long curTime = SystemClock.elapsedRealtime();
            long duration = curTime - backgroundStartTime;
            SdkLogger.debugDev("结束后台时长累计计算后台时间："+duration);
            if (duration < 0) {
                backgroundDurationMs = 0;
            } else {
                backgroundDurationMs = (int) (duration);
            }
        }
    }

    /**
     * Lazy singleton without locking; the context is kept only from the call that creates the
     * instance, and later contexts are ignored.
     */
    public static ActivityLifecycleTracker getInstance(Context context) {
        SdkLogger.debugLog("COM-ActivityLifecycleCallbackUtils", "getInstance");
        if (instance == null) {
            instance = new ActivityLifecycleTracker(context);
        }
        return instance;
    }

    /**
     * Returns null when no created activity is still alive.
     */
    public Activity getTopActivity() {
        if (activityStack != null && !activityStack.isEmpty()) {
            return activityStack.get(0);
        }
        return null;
    }

    /**
     * A null callback can be added, but the notify loops skip null entries.
     */
    public void addListener(AppBackgroundListener callback) {
        if (listeners == null) {
            listeners = new HashSet<>();
        }
        listeners.add(callback);
    }

    public void removeListener(AppBackgroundListener callback) {
        if (listeners != null && callback != null) {
            listeners.remove(callback);
        }
    }

    /**
     * Returns the live list itself, so callers see later additions and removals.
     */
    public List<Activity> getActivityList() {
        return activityStack;
    }

    public boolean isInForeground() {
        return inForeground;
    }

    public Application.ActivityLifecycleCallbacks getLifecycleCallbacks() {
        return lifecycleCallbacks;
    }

    public int getBackgroundDuration() {
        return backgroundDurationMs;
    }

    private void reportEvent(Activity activity, String event) {
    }
}
