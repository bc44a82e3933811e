/*
 * Lazily created singleton that forwards watch connection, messaging and file-transfer calls to a
 * WatchProvider. The provider is looked up once, in the constructor, and kept for the singleton's
 * lifetime, so a provider registered after getInstance() first runs is never seen. When it is
 * null, each callback-taking method answers its callback at once with 0 instead of forwarding, and
 * the progress query returns 0.
 */
package app.route;

import locator.ServiceLocator;

import com.common.route.watch.WatchProvider;
import com.common.route.watch.callback.CancelFileTransferCallback;
import com.common.route.watch.callback.InitWatchConnectCallback;
import com.common.route.watch.callback.ReceiveDataFromWatchCallBack;
import com.common.route.watch.callback.SendDataToWatchCallback;

public class WatchHelper {

    private  WatchProvider watchProvider;

    /**
     * volatile makes the instance written inside the synchronized block visible to threads that
     * read it in the unlocked first check.
     */
    private static volatile WatchHelper watchHelper;

    private WatchHelper() {
        watchProvider = ServiceLocator.getInstance().getProvider(WatchProvider.class);
    }

    public static WatchHelper getInstance() {
        if (watchHelper == null) {
            synchronized (WatchHelper.class) {
                // The second check stops two threads that both saw null from creating two
                // instances.
                if (watchHelper == null) {
                    watchHelper = new WatchHelper();
                }
            }
        }
        return watchHelper;
    }


    /**
     * 取消发送到手表的文件
     */
    public void cancelFileToWatch(String filePath, CancelFileTransferCallback transferCallback) {
        // A null callback is skipped here but passed to the provider unchanged when one exists.
        if (watchProvider == null) {
            if (transferCallback != null) {
                transferCallback.onCancelResult(0);
            }
        } else {
            watchProvider.cancelFileToWatch(filePath, transferCallback);
        }
    }

    /**
     * 发送消息给手表
     * message: 发送给手表的消息内容。
     */
    public void sendMessageToWatch(String message, SendDataToWatchCallback sendMessageCallback) {
        if (watchProvider == null) {
            if (sendMessageCallback != null) {
                sendMessageCallback.onSendResult(0);
            }
        } else {
            watchProvider.sendMessageToWatch(message, sendMessageCallback);
        }
    }

    /**
     * 初始化watch sdk，监听手机是否连接上了手表
     */
    public void initWatchConnect(InitWatchConnectCallback callback) {
        if (watchProvider == null) {
            if (callback != null) {
                callback.onConnected(0);
            }
        } else {
            watchProvider.initWatchConnect(callback);
        }
    }

    /**
     * 发送文件给手表
     */
    public void sendFileToWatch(String fileName, SendDataToWatchCallback callback) {
        if (watchProvider == null) {
            if (callback != null) {
                callback.onSendResult(0);
            }
        } else {
            watchProvider.sendFileToWatch(fileName, callback);
        }
    }

    /**
     * 查询发送到手表的文件的进度
     * @return 文件进度
     */
    public long getSendFileToWatchProgress(String fileName) {
        // 0 is returned both without a provider and when the provider reports 0.
        long result = 0;
        if (watchProvider != null) {
            result = watchProvider.querySendFileToWatchProgress(fileName);
        }
        return result;
    }


    /**
     * 监听手表发送过来的数据
     */
    public void receiveMessageFromWatch(ReceiveDataFromWatchCallBack callBack) {
        // Without a provider the callback gets onConnect(0) once and no data ever follows.
        if (watchProvider == null) {
            if (callBack != null) {
                callBack.onConnect(0);
            }
        } else {
            watchProvider.receiveMessageFromWatch(callBack);
        }
    }
}
