package com.common.route.gaid;

/** Google advertising ID, reached through app.route.GaidBridge. */
public interface GaidProvider {
    String getGAID();

    void initGaid();
}
