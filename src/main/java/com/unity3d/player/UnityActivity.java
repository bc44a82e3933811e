package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.util.AndroidRuntimeException;

import com.common.game.MainGameAct;

/** The game scene that puts the Unity player on screen. */
public class UnityActivity extends MainGameAct {

    protected UnityPlayer mUnityPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mUnityPlayer = new UnityPlayer(getAct());
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
    }

    /** Goes to the host Activity; once the host shows content the request is refused. */
    public boolean requestWindowFeature(int featureId) {
        Activity activity = getAct();
        if (activity == null) {
            return false;
        }
        try {
            return activity.requestWindowFeature(featureId);
        } catch (AndroidRuntimeException e) {
            return false;
        }
    }
}
