package com.unity3d.player;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Unity engine's player: a plain view that shows, and UnitySendMessage, which
 * keeps what the game receives so a run can read it.
 */
public class UnityPlayer extends FrameLayout {

    /** One message sent to the game: "object|method|message". */
    public static final List<String> received = Collections.synchronizedList(new ArrayList<>());

    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(40, 120, 60));
        setFocusable(true);
    }

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        received.add(gameObject + "|" + methodName + "|" + message);
    }
}
