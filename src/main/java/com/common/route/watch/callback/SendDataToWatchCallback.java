/*
 * Receives the int result code of a message or file sent to the watch.
 */
package com.common.route.watch.callback;

public interface SendDataToWatchCallback {
    void onSendResult(int code);
}
