package app.perf;

import android.content.Context;

import app.route.DeviceInfoHelper;

public class ChannelUtils {

    public static String getChannel(Context context) {
        return DeviceInfoHelper.getMac();
    }
}
