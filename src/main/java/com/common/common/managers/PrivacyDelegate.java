package com.common.common.managers;

/** Listener of the privacy dialogs; no member is called in the app. */
public interface PrivacyDelegate {
}
