/*
 * Has one method per Activity callback that HostActivity forwards. A scene overrides only what it
 * changes and chooses whether the host's handling runs before its own work, after it, or not at
 * all.
 */
package scene;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import host.Callback;
import host.NotifyListener;

/**
 * A scene that the host Activity's calls are routed to. Each call carries the host's own handling
 * as a Callback; by default the scene runs it and returns its result.
 */
public interface GameScene {

    /**
     * The router passes in the listener the scene uses to show views and to switch to the game
     * scene. BaseStartAct keeps it and copes with it being null.
     */
    void setNotifyState(NotifyListener listener);

    /**
     * There is no host handling to run here. BaseStartAct uses this to stop its pending launch
     * checks.
     */
    default void onDetachedFromActivity() {
    }

    /**
     * An override must still run callback.call(). Android insists on the super call for onCreate
     * and the other lifecycle methods and throws SuperNotCalledException without it.
     */
    default void onCreate(Bundle savedInstanceState, Callback<Object> callback) {
        callback.call();
    }

    default void onStart(Callback<Object> callback) {
        callback.call();
    }

    default void onRestart(Callback<Object> callback) {
        callback.call();
    }

    default void onResume(Callback<Object> callback) {
        callback.call();
    }

    default void onPause(Callback<Object> callback) {
        callback.call();
    }

    default void onStop(Callback<Object> callback) {
        callback.call();
    }

    default void onDestroy(Callback<Object> callback) {
        callback.call();
    }

    default void onWindowFocusChanged(boolean hasFocus, Callback<Object> callback) {
        callback.call();
    }

    default void onActivityResult(int requestCode, int resultCode, Intent data, Callback<Object> callback) {
        callback.call();
    }

    default void onRestoreInstanceState(Bundle savedInstanceState, Callback<Object> callback) {
        callback.call();
    }

    default void onSaveInstanceState(Bundle outState, Callback<Object> callback) {
        callback.call();
    }

    default void onConfigurationChanged(Configuration newConfig, Callback<Object> callback) {
        callback.call();
    }

    default void onLowMemory(Callback<Object> callback) {
        callback.call();
    }

    default void onTrimMemory(int level, Callback<Object> callback) {
        callback.call();
    }

    default void onBackPressed(Callback<Object> callback) {
        callback.call();
    }

    /**
     * The boolean goes back to Android as the Activity's answer. Returning true without running
     * the callback marks the key as handled and skips the Activity's own key handling.
     */
    default boolean onKeyDown(int keyCode, KeyEvent event, Callback<Boolean> callback) {
        return callback.call();
    }

    default boolean onKeyUp(int keyCode, KeyEvent event, Callback<Boolean> callback) {
        return callback.call();
    }

    default boolean onTouchEvent(MotionEvent event, Callback<Boolean> callback) {
        return callback.call();
    }

    default boolean onGenericMotionEvent(MotionEvent event, Callback<Boolean> callback) {
        return callback.call();
    }

    default void onPointerCaptureChanged(boolean hasCapture, Callback<Object> callback) {
        callback.call();
    }

    default void onNewIntent(Intent intent, Callback<Object> callback) {
        callback.call();
    }

    /**
     * Runs before the views get the key. Skipping the callback keeps the event from them and from
     * onKeyDown and onKeyUp.
     */
    default boolean dispatchKeyEvent(KeyEvent event, Callback<Boolean> callback) {
        return callback.call();
    }

    default boolean dispatchTouchEvent(MotionEvent event, Callback<Boolean> callback) {
        return callback.call();
    }

    default void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Callback<Object> callback) {
        callback.call();
    }
}
