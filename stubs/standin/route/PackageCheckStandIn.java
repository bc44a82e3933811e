package standin.route;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.common.route.packagecheck.IPackageCompleteCheckProvider;

/**
 * Stand-in for Play's split-APK completeness check (a store library that cannot be had here).
 * An app is missing splits when its manifest says splits are required
 * (meta-data "com.android.vending.splits.required") and it was installed without any.
 * Disabling turns off the app's activities so a broken install does not start.
 */
public class PackageCheckStandIn implements IPackageCompleteCheckProvider {

    @Override
    public boolean isMissingRequiredSplits(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            boolean required = info.metaData != null && info.metaData.getBoolean("com.android.vending.splits.required");
            return required && (info.splitSourceDirs == null || info.splitSourceDirs.length == 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean disableAppIfMissingRequiredSplits(Context context) {
        if (!isMissingRequiredSplits(context)) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pkg = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            for (android.content.pm.ActivityInfo activity : pkg.activities) {
                pm.setComponentEnabledSetting(new ComponentName(context, activity.name),
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }
}
