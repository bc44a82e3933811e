package androidx.core.content;

import android.content.Context;
import android.os.Process;

/** Stand-in for AndroidX core's ContextCompat (not served as a jar): the permission check only. */
public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
