/*
 * Gives the under-age limit level as an int, and shows the notice that reports its closing to the
 * given listener.
 */
package com.common.route.eligibleage;

import android.app.Activity;

/** Age-appropriateness notice, reached through app.route.EligibleAgeBridge. */
public interface EligibleAgeProvider {
    int getUnderAgeLimitLevelStatic();

    void showEligibleAgeAlert(Activity activity, OnEligibleDismissListener dismissListener);
}
