/*
 * Hands the MAC lookup to DeviceInfoHelper.getMac, which takes no Context.
 */
package app.perf;

import android.content.Context;

import app.route.DeviceInfoHelper;

public class MacAddressUtils {

    public static String getMacAddress(Context context) {
        return DeviceInfoHelper.getMac();
    }
}
