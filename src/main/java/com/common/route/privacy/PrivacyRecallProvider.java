package com.common.route.privacy;

/** Privacy-policy recall screen, reached through app.route.PrivacyRecallBridge. */
public interface PrivacyRecallProvider {
    void openPrivacyRecallAct();

    boolean showPrivacyRecall();
}
