/*
 * Forwards the host Activity's lifecycle to the SDK modules for the game scene. Most hooks call
 * the host's callback first, then hand on to the login, announcement, task, Google game, Bluetooth
 * and ads helpers in a fixed order. On create it registers itself with GameManager as the context,
 * and it reaches the Activity through GameManager rather than holding it. Results for the game
 * leave as JSON in Unity messages to one object.
 */
package com.common.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.adv.core.AdsManager;
import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.helper.UserAppHelper;
import app.perf.LaunchTracker;
import app.route.AccountLoginHelper;
import app.route.AnnouncementHelper;
import app.route.BluetoothHelper;
import app.route.GoogleGameHelper;
import app.route.TaskBridge;
import host.Callback;
import host.ContextHolder;
import host.NotifyListener;
import lifecycle.GameManager;
import scene.GameLifecycle;
import ui.exit.ExitDialog;

/**
 * The game scene: runs in the host Activity after the switch, and is the context the SDK's
 * callbacks reach the game through.
 */
public class MainGameAct implements GameLifecycle, ContextHolder {

    /** The Unity object that receives the SDK's callbacks. */
    public static final String CALLBACK_OBJECT = "GameManager";

    private NotifyListener notifyListener;

    @Override
    public void setNotifyState(NotifyListener listener) {
        notifyListener = listener;
    }

    public Activity getAct() {
        return GameManager.getInstance().getActivity();
    }

    public void setContentView(View view) {
        // With no listener set, the view is dropped.
        if (notifyListener != null) {
            notifyListener.onView(view);
        }
    }

    @Override
    public void preInit() {
    }

    @Override
    public void preOnCreateBeforeSuper(Bundle savedInstanceState) {
    }

    @Override
    public void preOnCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Callback<Object> callback) {
        callback.call();
        // The host's callback runs first, then this scene registers itself with GameManager before
        // any module hook runs.
        GameManager.getInstance().setContext(this);
        LaunchTracker.reportColdLaunch();
        // The one-argument onCreate is an empty hook for subclasses, run before the route modules
        // see the Activity.
        onCreate(savedInstanceState);
        // Route modules' first-scene hooks.
        AccountLoginHelper.initInGameFirstSceneLoadEnd(getAct());
        AnnouncementHelper.initInGameFirstSceneLoadEnd(getAct());
        TaskBridge.executeGame();
        // Ads are initialised only after every route hook and the task bridge have run.
        AdsManager.getInstance().init(getAct());
    }

    @Override
    public void onResume(Callback<Object> callback) {
        callback.call();
        TaskBridge.executeResume();
        GoogleGameHelper.onResume();
        AdsManager.getInstance().resume();
    }

    @Override
    public void onPause(Callback<Object> callback) {
        callback.call();
        AdsManager.getInstance().pause();
    }

    /** Back asks whether to leave: yes leaves the app, no keeps the game. */
    @Override
    public void onBackPressed(Callback<Object> callback) {
        // Unlike the other hooks, this one never calls the callback. Only the dialog's positive
        // button has an action, and it exits the app.
        AdsManager.getInstance().onBackPressed();
        ExitDialog dialog = new ExitDialog(getAct(), android.R.style.Theme_Dialog);
        dialog.setPositiveListener(v -> UserAppHelper.getInstance().exitApp());
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, Callback<Object> callback) {
        callback.call();
        // The same request code, result code and data are offered to each module in turn.
        AccountLoginHelper.handleActivityResult(requestCode, resultCode, data);
        GoogleGameHelper.handleActivityResult(requestCode, resultCode, data);
        BluetoothHelper.handleActivityResult(requestCode, resultCode, data);
        AdsManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void commonCallbackByMap(String name, HashMap<String, Object> map) {
        // Gson serialises the map to JSON, and it is sent to the Unity object named by
        // CALLBACK_OBJECT, with name as the method to call.
        UnityPlayer.UnitySendMessage(CALLBACK_OBJECT, name, new Gson().toJson(map));
    }

    public void commonCallbackByList(String name, List<Map<String, String>> list) {
        UnityPlayer.UnitySendMessage(CALLBACK_OBJECT, name, new Gson().toJson(list));
    }
}
