package app.perf;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.File;

import privacy.PrivacyHelper;

/** Install facts of this app: install time, files and APKs on the device, and consent. */
public class InstallTimeProvider {
    private static final InstallTimeProvider instance = new InstallTimeProvider();

    public static InstallTimeProvider getInstance() {
        return instance;
    }

    /** Whether the file exists; a relative path is taken in the app's files dir. */
    public boolean hasFile(Context context, String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        if (!file.isAbsolute()) {
            file = new File(context.getFilesDir(), path);
        }
        return file.exists();
    }

    /** 1 when the APK is a newer version of this app, 0 when it is not, -1 when it cannot be read. */
    public int getFileType(Context context, File apkFile) {
        PackageInfo apk = apkFile == null ? null
                : context.getPackageManager().getPackageArchiveInfo(apkFile.getAbsolutePath(), 0);
        if (apk == null) {
            return -1;
        }
        try {
            PackageInfo own = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return context.getPackageName().equals(apk.packageName) && apk.versionCode > own.versionCode ? 1 : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /** When the app was first installed (ms), or 0 when unknown. */
    public long getInstallTime(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (Exception e) {
            return 0;
        }
    }

    public long getFirstInstallTime(Context context) {
        return getInstallTime(context);
    }

    /** The user accepted the privacy terms. */
    public boolean isAgreed(Context context) {
        return PrivacyHelper.isPrivacyAccepted();
    }

    /** Private data may be used. */
    public boolean isAllowed(Context context) {
        return PrivacyHelper.isPrivacyEnabled();
    }
}
