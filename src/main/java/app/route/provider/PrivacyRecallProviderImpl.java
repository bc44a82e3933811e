package app.route.provider;

import android.app.Activity;
import android.app.AlertDialog;

import app.helper.UserAppHelper;

import com.common.route.privacy.PrivacyRecallProvider;

import privacy.PrivacyHelper;

/**
 * The privacy-recall screen as a plain dialog on the top activity: it opens the privacy policy or
 * withdraws the stored consent through PrivacyHelper. It is offered while the app shows a privacy
 * policy at all.
 */
public class PrivacyRecallProviderImpl implements PrivacyRecallProvider {

    @Override
    public void openPrivacyRecallAct() {
        Activity activity = UserAppHelper.getTopActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setTitle("隐私政策")
                .setMessage("您可以查看隐私政策，或撤回对隐私政策的同意。")
                .setPositiveButton("查看隐私政策", (dialog, which) -> PrivacyHelper.gotoPrivacyPolicyStatic(activity))
                .setNegativeButton("撤回同意", (dialog, which) -> PrivacyHelper.clearPrivacyState())
                .setNeutralButton(android.R.string.cancel, null)
                .show());
    }

    @Override
    public boolean showPrivacyRecall() {
        return PrivacyHelper.isShowPrivacy(UserAppHelper.getApplication());
    }
}
