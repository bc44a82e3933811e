package app.perf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;

import app.helper.UserAppHelper;

/** The OpenGL ES version the device supports, e.g. "3.2"; "" when it cannot be read. */
public class GlRendererType {

    public static String getGlEsType(Activity activity) {
        // Falls back to the application Context when no Activity is given; either kind of Context
        // can reach the ActivityManager.
        Context context = activity != null ? activity : UserAppHelper.getApplication();
        if (context == null) {
            return "";
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A null at any step, whether the Context, the manager or the configuration, yields ""
        // instead of throwing.
        ConfigurationInfo info = am == null ? null : am.getDeviceConfigurationInfo();
        return info == null ? "" : info.getGlEsVersion();
    }
}
