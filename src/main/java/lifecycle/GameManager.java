/*
 * Routes a host Activity's lifecycle and input callbacks to whichever of two scene objects is
 * current: first a start scene, then a game scene that takes over from it. attach replaces the
 * process-wide instance for each new Activity and tells the old scenes they are detached. init
 * loads both scenes by reflection from the app package name and wires their notify listeners so
 * they can set the Activity's content view. It then makes the start scene current. Every dispatch
 * method forwards to getCurrent(), so init must have run first. switchToGame pauses the start
 * scene and gives the game scene create, start, resume and focus.
 */
package lifecycle;

import host.ActivityHost;
import host.Callback;
import host.ContextHolder;
import host.NotifyListener;

import scene.GameLifecycle;
import scene.GameScene;
import scene.StartScene;

import app.helper.UserAppHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public class GameManager {

    /**
     * attach replaces this for each new Activity. getInstance alone makes an instance with no
     * Activity and no scenes, whose current scene stays null.
     */
    private static GameManager instance;
    private ContextHolder context;
    private Activity activity;

    private GameManager(){

    }

    /**
     * Does nothing when no Activity is set, for example on an instance made by getInstance rather
     * than attach.
     */
    private void setContentViewOnActivity(View view){
        Activity activity1 = activityOrNull();
        if (activity1 != null){
            activity1.setContentView(view);
        }
    }

    private void setLayoutIdOnActivity(int layoutId){
        Activity activity1 = activityOrNull();
        if (activity1 != null){
            activity1.setContentView(layoutId);
        }
    }

    private Activity activityOrNull(){
        if (activity !=null){
            return activity;
        }
        return null;
    }

    /**
     * Loads the class by name and calls its no-argument constructor. A missing class, an abstract
     * or inaccessible class, or a class that is not a GameScene all return null after printing the
     * trace.
     */
    public GameScene createAct(String fullQualifiedName){
        try {
            Class<?> clazz = Class.forName(fullQualifiedName);
            return (GameScene) clazz.newInstance();
        } catch (ClassNotFoundException|IllegalAccessException|InstantiationException|ClassCastException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * startAct is set to null at the switch. From then on getCurrent() != startAct stays true, so
     * switchToGame returns early on every later call.
     */
    private GameLifecycle gameAct;
    private StartScene startAct;

    private GameScene currentAct;
    /**
     * Bundle from the latest dispatchCreate, replayed into the game scene's onCreate at the
     * switch. It is null if create was never dispatched.
     */
    private Bundle savedState;

    /**
     * Held weakly, so getHost returns null once the host has been collected.
     */
    private WeakReference<ActivityHost> hostRef;

    /**
     * init sets this, and setContext or setHost clear it only when the object passed is itself a
     * Context.
     */
    private boolean ready = false;

    public boolean isReady(){
        return ready;
    }

    private void switchToGame(){
        // The switch runs once and only while the start scene is current. The start scene receives
        // only onPause before it is dropped. The game scene is replayed the whole sequence because
        // the host's earlier lifecycle calls went to the start scene. Every callback passed here
        // is a no-op that returns null.
        if (getCurrent() != startAct){
            return;
        }
        currentAct.onPause(new Callback<Object>(){
            @Override
            public Object call(){
                return null;
            }
        });
        currentAct = gameAct;
        startAct = null;
        currentAct.onCreate(savedState, new Callback<Object>(){
            @Override
            public Object call(){
                return null;
            }
        });
        currentAct.onStart(new Callback<Object>(){
            @Override
            public Object call(){
                return null;
            }
        });
        currentAct.onResume(new Callback<Object>(){
            @Override
            public Object call(){
                return null;
            }
        });
        currentAct.onWindowFocusChanged(true, new Callback<Object>(){
            @Override
            public Object call(){
                return null;
            }
        });
        // The game scene is up: the first-scene tasks run once.
        game.task.FirstSceneTasks.start();
    }

    public static void attach(Activity act){
        // The old scenes are detached before the instance is replaced. The new instance starts
        // with no context, host or saved bundle.
        if (instance != null && instance.startAct != null){
            instance.startAct.onDetachedFromActivity();
        }

        if (instance != null && instance.gameAct != null){
            instance.gameAct.onDetachedFromActivity();
        }

        instance = new GameManager();
        instance.activity = act;
        instance.init();
    }

    public static GameManager getInstance(){
        // Creates a bare instance when attach has not run, and does not call init.
        if (instance == null){
            instance = new GameManager();
        }
        return instance;
    }

    public GameScene getCurrent(){
        return currentAct;
    }

    /**
     * Scene classes are found by name under the app package. For package "com.example.game", these
     * are "com.example.game.StartAct" and "com.example.game.GameAct". StartAct must be a
     * StartScene and GameAct a GameLifecycle.
     */
    public void init(){
        // ready is set before the scenes load, so it stays true even if the exception below ends
        // init.
        ready = true;
        String packageName = UserAppHelper.getApplication().getPackageName();
        String startActFullName = packageName +".StartAct";
        String gameActFullName = packageName +".GameAct";
        GameScene startAct = createAct(startActFullName);
        GameScene gameAct = createAct(gameActFullName);
        // A loaded GameScene that is not a StartScene, or not a GameLifecycle on the next line,
        // throws ClassCastException here instead of reaching the null check.
        this.startAct = (StartScene) startAct;
        this.gameAct = (GameLifecycle) gameAct;
        if (this.startAct == null|| this.gameAct == null){
            throw new RuntimeException("Act 页面模板加载异常，请联系平台开发");
        }
        // Only the start scene's listener acts on onSwitchToGame. The game scene's listener below
        // ignores it, so only the start scene can trigger the switch.
        this.startAct.setNotifyState(new NotifyListener(){
            @Override
            public void onSwitchToGame(){
                switchToGameAct(GameManager.this);
            }

            @Override
            public void onLayoutId(int layoutId){
                applyLayoutId(GameManager.this, layoutId);
            }

            @Override
            public void onView(View view){
                applyView(GameManager.this, view);
            }
        });
        this.gameAct.setNotifyState(new NotifyListener(){
            @Override
            public void onLayoutId(int layoutId){
                applyLayoutId(GameManager.this, layoutId);
            }

            @Override
            public void onView(View view){
                applyView(GameManager.this, view);
            }

            @Override
            public void onSwitchToGame(){
            }
        });
        // The game scene gets preInit now, well before its onCreate at the switch.
        currentAct = startAct;
        this.gameAct.preInit();
    }

    /**
     * These static helpers forward to the instance they are given, which the listeners bind to the
     * instance that created them.
     */
    public static void switchToGameAct(GameManager gameManager){
        gameManager.switchToGame();
    }

    public static void applyLayoutId(GameManager gameManager, int layoutId){
        gameManager.setLayoutIdOnActivity(layoutId);
    }

    public static void applyView(GameManager gameManager, View view){
        gameManager.setContentViewOnActivity(view);
    }

    public void setContext(ContextHolder holder){
        // ready is cleared only when the holder is also an Android Context. Other holders leave it
        // as it was.
        if (holder instanceof Context){
            ready = false;
        }
        this.context = holder;
    }

    public void setHost(ActivityHost host){
        if (host instanceof Context){
            ready = false;
        }
        hostRef = new WeakReference<>(host);
    }

    public ActivityHost getHost(){
        return hostRef == null? null : hostRef.get();
    }

    public ContextHolder getContext(){
        return context;
    }

    public Activity getActivity(){
        return activity;
    }

    // ActivityCallback 系列
    public void dispatchActivityResult(int requestCode, int resultCode, Intent data, Callback<Object> callback){
        // Each dispatch goes to the scene that is current at call time, so calls after the switch
        // reach the game scene. Before init, getCurrent() is null and such a call throws
        // NullPointerException.
        getCurrent().onActivityResult(requestCode, resultCode, data, callback);
    }

    public void dispatchRestart(Callback<Object> callback){
        getCurrent().onRestart(callback);
    }

    public void dispatchStart(Callback<Object> callback){
        getCurrent().onStart(callback);
    }

    public void dispatchRestoreState(Bundle savedInstanceState, Callback<Object> callback){
        getCurrent().onRestoreInstanceState(savedInstanceState, callback);
    }

    public void dispatchCreate(Bundle savedInstanceState, Callback<Object> callback){
        // While the start scene is current, the game scene gets preOnCreateBeforeSuper before the
        // start scene's onCreate and preOnCreate after it, both with the same bundle. After the
        // switch, only the game scene's onCreate runs here.
        savedState = savedInstanceState;
        if (gameAct != null && getCurrent() == startAct){
            gameAct.preOnCreateBeforeSuper(savedInstanceState);
        }
        getCurrent().onCreate(savedInstanceState, callback);
        if (gameAct != null && getCurrent() == startAct){
            gameAct.preOnCreate(savedInstanceState);
        }
    }

    public void dispatchConfigurationChanged(@NonNull Configuration newConfig, Callback<Object> callback){
        getCurrent().onConfigurationChanged(newConfig, callback);
    }

    public void dispatchResume(Callback<Object> callback){
        getCurrent().onResume(callback);
    }

    public void dispatchWindowFocusChanged(boolean hasFocus, Callback<Object> callback){
        getCurrent().onWindowFocusChanged(hasFocus, callback);
    }

    public void dispatchSaveInstanceState(Bundle outState, Callback<Object> callback){
        getCurrent().onSaveInstanceState(outState, callback);
    }

    public void dispatchPause(Callback<Object> callback){
        getCurrent().onPause(callback);
    }

    public void dispatchStop(Callback<Object> callback){
        getCurrent().onStop(callback);
    }

    public void dispatchDestroy(Callback<Object> callback){
        getCurrent().onDestroy(callback);
    }

    public void dispatchLowMemory(Callback<Object> callback){
        getCurrent().onLowMemory(callback);
    }

    public void dispatchTrimMemory(int level, Callback<Object> callback){
        getCurrent().onTrimMemory(level, callback);
    }

    public void dispatchBackPressed(Callback<Object> callback){
        getCurrent().onBackPressed(callback);
    }

    public boolean dispatchKeyDown(int keyCode, KeyEvent event, Callback<Boolean> callback){
        // The current scene's boolean result is returned to the host unchanged.
        return getCurrent().onKeyDown(keyCode, event, callback);
    }

    public boolean dispatchKeyUp(int keyCode, KeyEvent event, Callback<Boolean> callback){
        return getCurrent().onKeyUp(keyCode, event, callback);
    }

    public boolean dispatchTouchEventRaw(MotionEvent ev, Callback<Boolean> callback){
        return getCurrent().onTouchEvent(ev, callback);
    }

    public boolean dispatchGenericMotion(MotionEvent ev, Callback<Boolean> callback){
        return getCurrent().onGenericMotionEvent(ev, callback);
    }

    public void dispatchPointerCaptureChanged(boolean hasCapture, Callback<Object> callback){
        getCurrent().onPointerCaptureChanged(hasCapture, callback);
    }

    public void dispatchNewIntent(Intent intent, Callback<Object> callback){
        getCurrent().onNewIntent(intent, callback);
    }

    public boolean dispatchKeyEvent(KeyEvent event, Callback<Boolean> callback){
        return getCurrent().dispatchKeyEvent(event, callback);
    }

    public boolean dispatchTouchEvent(MotionEvent ev, Callback<Boolean> callback){
        return getCurrent().dispatchTouchEvent(ev, callback);
    }

    public void dispatchRequestPermissions(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, Callback<Object> callback){
        // The result goes to whichever scene is current now. If the switch happened between the
        // request and the result, the game scene receives the result.
        getCurrent().onRequestPermissionsResult(requestCode, permissions, grantResults, callback);
    }
}
