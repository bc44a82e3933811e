/*
 * Holds the privacy state queries and the navigation to the policy, terms and filing pages.
 * gotoPrivacyPolicy and gotoTermsService take an Activity, while gotoAppFilingGovWeb takes none.
 */
package com.common.route.privacy;

import android.app.Activity;
import android.content.Context;

/** Privacy pages and privacy state, reached through privacy.PrivacyHelper. */
public interface PrivacyBaseProvider {
    boolean allowCollectUserInfo();

    void enableTempAlreadyAgree();

    boolean getOccasionLimitation();

    void gotoAppFilingGovWeb();

    void gotoPrivacyPolicy(Activity act);

    void gotoTermsService(Activity act);

    boolean isAllowCollectUserInfoNorLogError();

    boolean isShowPrivacy(Context ctx);

    /**
     * The caller passes in whether the app is now in the background.
     */
    void setAppEnterBackgroundState(boolean isBackground);
}
