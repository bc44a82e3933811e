package com.common.route.eligibleage;

/** Called once the age-appropriateness notice is closed. */
public interface OnEligibleDismissListener {
    void onEligibleDismiss();
}
