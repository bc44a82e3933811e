package com.common.route.statistic.firebase;

/** Firebase In-App Messaging, reached through app.inapp.InAppMessageHelper. */
public interface FIAMProvider {
    void registerFIAMListener();

    void triggerEvent(String name);

    void setInAppMsgOpenState(boolean isOpen);
}
