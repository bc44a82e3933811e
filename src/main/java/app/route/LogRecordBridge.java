/*
 * Starts log recording through a LogRecordProvider looked up on each call. Does nothing if the
 * lookup returns null.
 */
package app.route;

import android.content.Context;

import com.common.route.log.LogRecordProvider;

public class LogRecordBridge {
    public static void startLogRecord(Context cx) {
        LogRecordProvider provider = locator.ServiceLocator.getInstance().getProvider(LogRecordProvider.class);
        if (provider != null) {
            provider.startRecord(cx);
        }
    }
}
