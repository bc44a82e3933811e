/*
 * Watch link of one module. Every operation reports through its own callback type, except
 * querySendFileToWatchProgress, which returns a long directly.
 */
package com.common.route.watch;

import com.common.route.watch.callback.CancelFileTransferCallback;
import com.common.route.watch.callback.InitWatchConnectCallback;
import com.common.route.watch.callback.ReceiveDataFromWatchCallBack;
import com.common.route.watch.callback.SendDataToWatchCallback;

/** Wearable watch, reached through app.route.WatchHelper. */
public interface WatchProvider {
    void cancelFileToWatch(String filePath, CancelFileTransferCallback callback);

    void sendMessageToWatch(String message, SendDataToWatchCallback callback);

    void initWatchConnect(InitWatchConnectCallback callback);

    /**
     * Shares SendDataToWatchCallback with sendMessageToWatch, so one callback type serves both
     * messages and files.
     */
    void sendFileToWatch(String fileName, SendDataToWatchCallback callback);

    long querySendFileToWatchProgress(String fileName);

    void receiveMessageFromWatch(ReceiveDataFromWatchCallBack callBack);
}
