package com.adv.core;

import app.callback.GameCallbackHelper;

/** The ads side's way to the game. */
public class AdsManager {
    private static final AdsManager instance = new AdsManager();

    public static AdsManager getInstance() {
        return instance;
    }

    /** An impression's revenue goes to the game as AdECPMCallBack. */
    public void ecpmCallBack(int adzType, double revenue) {
        GameCallbackHelper.create().onPriceChanged(adzType, revenue);
    }
}
