package com.common.route.watch.callback;

/** Connection state, messages and files coming from the watch. */
public interface ReceiveDataFromWatchCallBack {
    void onConnect(int state);

    void onMessage(String msg);

    void onFile(String filePath);
}
