/*
 * Tracks whether the device screen is on and tells per-view listeners when it turns on or off. The
 * first call to initialize, made by isScreenOn(Context) or registerListener, reads the current
 * state from PowerManager and registers a receiver for screen-on and screen-off broadcasts. Each
 * broadcast updates the shared static flag under the class lock, then calls every listener while
 * holding the listener map's lock.
 */
package com.ralrero.iab.vast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.util.WeakHashMap;

public class ScreenStateManager {

    public interface ScreenStateListener {
        void onScreenStateChanged(boolean isScreenOn);
    }

    /**
     * Views are weak keys, so an entry can vanish once its view is no longer strongly reachable; a
     * second put for the same view replaces its listener.
     */
    @VisibleForTesting
    public final static WeakHashMap<View, ScreenStateListener> listeners = new WeakHashMap<>();

    public final static BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            synchronized (ScreenStateManager.class) {
                // With this filter, any action other than screen-on is screen-off, which sets the
                // flag to false.
                boolean screenOn = Intent.ACTION_SCREEN_ON.equals(intent.getAction());
                ScreenStateManager.setScreenOn(screenOn);
            }
            synchronized (listeners) {
                for (ScreenStateListener listener : listeners.values()) {
                    listener.onScreenStateChanged(isScreenOn());
                }
            }
        }
    };

    public static boolean screenOn;
    public static boolean initialized;

    public static final IntentFilter screenFilter = new IntentFilter();

    static {
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
    }

    public static boolean setScreenOn(boolean screenOn) {
        // Returns the value just assigned.
        return ScreenStateManager.screenOn = screenOn;
    }

    public static boolean isScreenOn(Context context) {
        initialize(context);
        return screenOn;
    }

    public static boolean isScreenOn() {
        return screenOn;
    }

    public static void initialize(@NonNull Context context) {
        synchronized (ScreenStateManager.class) {
            if (!initialized) {
                synchronized (ScreenStateManager.class) {
                    if (!initialized) {
                        screenOn = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isScreenOn();
                        // The receiver is registered on the application context rather than on the
                        // given context, which may be an activity.
                        Context appContext = context.getApplicationContext();
                        appContext.registerReceiver(screenReceiver, screenFilter);
                        initialized = true;
                    }
                }
            }
        }
    }

    public static void registerListener(@NonNull View container, @NonNull ScreenStateListener listener) {
        initialize(container.getContext());
        synchronized (listeners) {
            listeners.put(container, listener);
        }
    }

    public static void unregisterListener(@NonNull View container) {
        // registerListener always initializes first, so before initialization the map is empty and
        // there is nothing to remove.
        if (!initialized) {
            return;
        }
        synchronized (listeners) {
            listeners.remove(container);
        }
    }

}
