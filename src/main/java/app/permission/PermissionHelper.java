/*
 * Finds which manifest permissions are dangerous and still denied, then requests them through a
 * RequestFragment added to the activity. The fragment sends the request from onCreate, and on the
 * matching result removes itself and calls the callback once. When nothing is missing, or on
 * Android below 6, the callback runs at once, synchronously on the caller's thread.
 */
package app.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the dangerous permissions the manifest declares and the user has not granted yet. The
 * answer comes to a headless fragment, which then calls the callback and removes itself.
 */
public class PermissionHelper {
    private static final String TAG = "PermissionHelper";
    /**
     * Lets onRequestPermissionsResult ignore results meant for other requests on the same
     * fragment.
     */
    private static final int REQUEST_CODE = 1001;

    public static void checkPermission(Activity activity, PermissionCallback callback) {
        List<String> missing = getMissingPermissions(activity);
        // Before Android 6 the permissions are granted at install.
        if (missing.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.onComplete();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = missing.toArray(new String[0]);
        fragment.callback = callback;
        // Adding the fragment triggers its onCreate, which issues the request;
        // commitAllowingStateLoss lets this run even after the activity has saved its state.
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    private static List<String> getMissingPermissions(Context context) {
        List<String> missing = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        String[] requested;
        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            requested = info.requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            return missing;
        }
        if (requested == null) {
            return missing;
        }
        for (String permission : requested) {
            try {
                PermissionInfo permissionInfo = pm.getPermissionInfo(permission, 0);
                // Masking with PROTECTION_MASK_BASE drops the flag bits, so a dangerous permission
                // that also carries flags still matches PROTECTION_DANGEROUS.
                if ((permissionInfo.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS
                        && context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // A permission the system does not know cannot be asked for.
            }
        }
        return missing;
    }

    public static class RequestFragment extends Fragment {
        /**
         * Set by checkPermission before the fragment is added and not saved in its Bundle, so a
         * fragment the system re-creates has them null.
         */
        String[] permissions;
        PermissionCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // Re-created by the system without a pending request.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // Clears the callback before calling it so a repeated result cannot complete twice;
            // the grant results are not read, so denial and approval end the same way.
            PermissionCallback pending = callback;
            callback = null;
            if (pending != null) {
                pending.onComplete();
            }
        }
    }
}
