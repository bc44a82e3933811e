package com.common.route.log;

/** Game log collection, reached through app.route.GameLogHelper. */
public interface GameLogCollectProvider {
    void feedbackOverCallback(String tagComment);

    void gameLogPathStatic(String gamePath, String apkVer);
}
