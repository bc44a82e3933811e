package standin.route;

import com.common.route.watch.WatchProvider;
import com.common.route.watch.callback.CancelFileTransferCallback;
import com.common.route.watch.callback.InitWatchConnectCallback;
import com.common.route.watch.callback.ReceiveDataFromWatchCallBack;
import com.common.route.watch.callback.SendDataToWatchCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for a paired wearable watch (a device that cannot be had here). The watch is always in
 * reach and echoes what it is sent: messages and files come back through the receive callback.
 * Codes: 1 done, 0 failed. A file transfer's progress is the percentage sent (0 unknown).
 */
public class WatchStandIn implements WatchProvider {
    private ReceiveDataFromWatchCallBack receiver;
    private final Map<String, Long> progress = new HashMap<>();

    @Override
    public void initWatchConnect(InitWatchConnectCallback callback) {
        callback.onConnected(1);
    }

    @Override
    public void receiveMessageFromWatch(ReceiveDataFromWatchCallBack callBack) {
        receiver = callBack;
        callBack.onConnect(1);
    }

    @Override
    public void sendMessageToWatch(String message, SendDataToWatchCallback callback) {
        boolean sent = message != null && !message.isEmpty();
        callback.onSendResult(sent ? 1 : 0);
        if (sent && receiver != null) {
            receiver.onMessage(message);
        }
    }

    @Override
    public void sendFileToWatch(String fileName, SendDataToWatchCallback callback) {
        boolean sent = fileName != null && new File(fileName).isFile();
        if (sent) {
            progress.put(fileName, 100L);
        }
        callback.onSendResult(sent ? 1 : 0);
        if (sent && receiver != null) {
            receiver.onFile(fileName);
        }
    }

    @Override
    public long querySendFileToWatchProgress(String fileName) {
        Long sent = progress.get(fileName);
        return sent == null ? 0 : sent;
    }

    /** Transfers finish at once, so only a file not sent yet can be "cancelled". */
    @Override
    public void cancelFileToWatch(String filePath, CancelFileTransferCallback callback) {
        callback.onCancelResult(progress.containsKey(filePath) ? 0 : 1);
    }
}
