package certification;

import android.content.Context;
import android.util.Log;

import com.common.route.certification.CertificationProvider;
import com.common.route.certification.CertificationResultCallback;

/**
 * Stand-in for the real-name (anti-addiction) certification module, whose verification server
 * can't be had here. A check reaches no server, so no limit applies: the player is let through,
 * as app.route.CertificationHelper does when no module is present, and no pay limit is shown.
 */
public class StandInCertificationProvider implements CertificationProvider {
    private static final String TAG = "StandInCertification";

    @Override
    public void showLimitPayDialog(Context context) {
        Log.d(TAG, "no pay limit without the certification server");
    }

    @Override
    public void startCheckForResult(Context context, boolean shouldQuit, CertificationResultCallback callback) {
        Log.d(TAG, "check without the certification server: let through");
        if (callback != null) {
            callback.onResult(true, true);
        }
    }

    @Override
    public void startCheckFromPayLimit(Context context) {
        startCheckForResult(context, false, null);
    }

    @Override
    public void startCheck(Context context) {
        startCheckForResult(context, false, null);
    }
}
