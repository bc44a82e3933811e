/*
 * Receives, as an int, the connection state that initWatchConnect reports.
 */
package com.common.route.watch.callback;

public interface InitWatchConnectCallback {
    void onConnected(int state);
}
