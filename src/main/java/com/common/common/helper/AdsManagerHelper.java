package com.common.common.helper;

import app.perf.SdkLogger;

/** Tells the ads side which game and level the player is in, as the game's events report them. */
public class AdsManagerHelper {
    private static final AdsManagerHelper instance = new AdsManagerHelper();
    private volatile String gameName;
    private volatile String level;

    public static AdsManagerHelper getInstance() {
        return instance;
    }

    public void onEnterGame(String gameName) {
        this.gameName = gameName;
        this.level = null;
        SdkLogger.logi("COM-AdsManagerHelper", "enter game " + gameName);
    }

    public void modeLevel(String eventName, String level) {
        this.level = level;
        SdkLogger.logi("COM-AdsManagerHelper", eventName + " level " + level + " of " + gameName);
    }
}
