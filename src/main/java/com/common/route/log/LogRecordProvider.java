package com.common.route.log;

import android.content.Context;

/** Log recording, reached through app.route.LogRecordBridge. */
public interface LogRecordProvider {
    void startRecord(Context context);
}
