package app.privacy;

import app.helper.UserAppHelper;
import app.perf.PrefStore;

import com.common.route.privacy.PrivacyProvider;

import privacy.PrivacyHelper;

/**
 * The user's answer to the privacy prompt, kept in prefs under "privacy_agreed" by the prompt
 * (and set false by the privacy recall's withdraw).
 * With no stored answer the user counts as agreeing only when no prompt is due.
 */
public class PrivacyAgreement implements PrivacyProvider {

    @Override
    public boolean isAgreePrivacy() {
        return PrefStore.getInstance().getBoolean("privacy_agreed", !PrivacyHelper.isShowPrivacy(UserAppHelper.getApplication()));
    }
}
