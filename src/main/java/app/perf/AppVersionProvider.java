package app.perf;

import android.content.Context;

import app.helper.UserAppHelper;

/** The app version (versionName), the key values are kept and requested under. */
public class AppVersionProvider {
    private static final AppVersionProvider instance = new AppVersionProvider();
    private String versionName;

    public static AppVersionProvider getInstance() {
        return instance;
    }

    public String getVersionName(Context context) {
        if (versionName == null) {
            if (context == null) {
                context = UserAppHelper.getApplication();
            }
            try {
                versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Exception e) {
                SdkLogger.logError("COM-DeviceKeyProvider", "读取版本号失败: " + e.getMessage());
                return "";
            }
        }
        return versionName;
    }

    /** The version a config request was made with: the app version. */
    public String getRequestVersion(Context context) {
        return getVersionName(context);
    }
}
