package com.common.route.privacy;

/** Privacy agreement module: whether the user agreed to the privacy policy. */
public interface PrivacyProvider {
    boolean isAgreePrivacy();
}
