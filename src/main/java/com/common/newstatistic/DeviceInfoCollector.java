/*
 * Collects the device fields that statistics payloads carry, through one process-wide instance
 * bound to the first context passed in.
 */
package com.common.newstatistic;

import android.content.Context;
import android.os.Build;

import com.common.common.utils.DevicesUtils;

import net.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

/** Device facts for the statistics payloads, read from the system. */
public class DeviceInfoCollector {
    private static volatile DeviceInfoCollector instance;
    private final Context context;

    private DeviceInfoCollector(Context context) {
        // The application context is kept when there is one, so the singleton does not hold an
        // Activity alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static DeviceInfoCollector getInstance(Context context) {
        // Double-checked locking on a volatile field: only the first call builds the instance, and
        // contexts passed later are ignored.
        if (instance == null) {
            synchronized (DeviceInfoCollector.class) {
                if (instance == null) {
                    instance = new DeviceInfoCollector(context);
                }
            }
        }
        return instance;
    }

    public Map<String, Object> getBaseInfo() {
        // A new map is built on each call, keyed with the payload's underscore names.
        Map<String, Object> info = new HashMap<>();
        info.put("_mfr", Build.MANUFACTURER);
        info.put("_brand", Build.BRAND);
        info.put("_dev_model", Build.MODEL);
        info.put("_os_ver", Build.VERSION.RELEASE);
        info.put("_carrier", DevicesUtils.getOperatorName());
        return info;
    }

    public String getNetworkType() {
        return NetworkUtils.getNetworkType(context);
    }
}
