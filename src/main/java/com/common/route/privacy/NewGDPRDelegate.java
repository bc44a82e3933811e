package com.common.route.privacy;

/** Completion of a GDPR consent flow. */
public interface NewGDPRDelegate {
    void onComplete(int stateCode, int result, String message);
}
