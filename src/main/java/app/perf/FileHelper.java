package app.perf;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/** The app's version code, and a Uri for a file the app wrote. */
public class FileHelper {

    public static String getCode(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (Exception e) {
            return "";
        }
    }

    public static Uri getUri(Context context, File file) {
        return Uri.fromFile(file);
    }
}
