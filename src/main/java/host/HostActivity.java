/*
 * Forwards each Activity callback the app handles to lifecycle.GameManager, along with a lambda
 * that makes the matching super call, so the current scene decides whether and when the
 * framework's own handling runs. Void callbacks wrap the super call in a Callback that returns
 * null. Key, touch, motion and key-event dispatch pass the super call's boolean back instead, and
 * the manager's answer becomes the Activity's return value.
 */
package host;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import lifecycle.GameManager;

/**
 * The one Activity of the app. It attaches the scene router and hands every Activity callback to
 * the current scene, with a Callback that makes the super call.
 */
public class HostActivity extends Activity implements ActivityHost {

    private GameManager manager() {
        return GameManager.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // attach comes before dispatchCreate because the start scene's onCreate reads the Activity
        // back through GameManager.getInstance().getActivity() during this dispatch.
        GameManager.attach(this);
        manager().dispatchCreate(savedInstanceState, () -> {
            // Android requires this super call, like the other lifecycle supers here, and throws
            // SuperNotCalledException without it. A scene that handles onCreate must therefore
            // still run the callback.
            super.onCreate(savedInstanceState);
            return null;
        });
    }

    @Override
    protected void onStart() {
        manager().dispatchStart(() -> {
            super.onStart();
            return null;
        });
    }

    @Override
    protected void onRestart() {
        manager().dispatchRestart(() -> {
            super.onRestart();
            return null;
        });
    }

    @Override
    protected void onResume() {
        manager().dispatchResume(() -> {
            super.onResume();
            return null;
        });
    }

    @Override
    protected void onPause() {
        manager().dispatchPause(() -> {
            super.onPause();
            return null;
        });
    }

    @Override
    protected void onStop() {
        manager().dispatchStop(() -> {
            super.onStop();
            return null;
        });
    }

    @Override
    protected void onDestroy() {
        manager().dispatchDestroy(() -> {
            // BaseStartAct stops its pending launch checks before it runs this super call.
            super.onDestroy();
            return null;
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        manager().dispatchWindowFocusChanged(hasFocus, () -> {
            super.onWindowFocusChanged(hasFocus);
            return null;
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        manager().dispatchActivityResult(requestCode, resultCode, data, () -> {
            super.onActivityResult(requestCode, resultCode, data);
            return null;
        });
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        manager().dispatchRestoreState(savedInstanceState, () -> {
            super.onRestoreInstanceState(savedInstanceState);
            return null;
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The super call saves the window's view state into outState, so a scene that skips the
        // callback loses that state on restore.
        manager().dispatchSaveInstanceState(outState, () -> {
            super.onSaveInstanceState(outState);
            return null;
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        manager().dispatchConfigurationChanged(newConfig, () -> {
            super.onConfigurationChanged(newConfig);
            return null;
        });
    }

    @Override
    public void onLowMemory() {
        manager().dispatchLowMemory(() -> {
            super.onLowMemory();
            return null;
        });
    }

    @Override
    public void onTrimMemory(int level) {
        manager().dispatchTrimMemory(level, () -> {
            super.onTrimMemory(level);
            return null;
        });
    }

    @Override
    public void onBackPressed() {
        // By default the Activity's back handling ends the Activity, so a scene that wants to keep
        // the user in place returns without running the callback.
        manager().dispatchBackPressed(() -> {
            super.onBackPressed();
            return null;
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns whatever the scene returns. By default that is super.onKeyDown's own answer, and
        // true tells Android the key was handled.
        return manager().dispatchKeyDown(keyCode, event, () -> super.onKeyDown(keyCode, event));
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return manager().dispatchKeyUp(keyCode, event, () -> super.onKeyUp(keyCode, event));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Android calls this only when no view consumed the touch during super.dispatchTouchEvent.
        return manager().dispatchTouchEventRaw(event, () -> super.onTouchEvent(event));
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return manager().dispatchGenericMotion(event, () -> super.onGenericMotionEvent(event));
    }

    /**
     * Because both dispatch methods are routed too, a scene sees each key and touch before the
     * views do. If it returns without running the callback, the views, onKeyDown and onTouchEvent
     * never get that event.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return manager().dispatchKeyEvent(event, () -> super.dispatchKeyEvent(event));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return manager().dispatchTouchEvent(event, () -> super.dispatchTouchEvent(event));
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        manager().dispatchPointerCaptureChanged(hasCapture, () -> {
            super.onPointerCaptureChanged(hasCapture);
            return null;
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        manager().dispatchNewIntent(intent, () -> {
            super.onNewIntent(intent);
            return null;
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        manager().dispatchRequestPermissions(requestCode, permissions, grantResults, () -> {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return null;
        });
    }
}
