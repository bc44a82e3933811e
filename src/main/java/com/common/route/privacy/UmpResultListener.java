package com.common.route.privacy;

/** Listener for the result of the consent service; no member is called in the app. */
public interface UmpResultListener {
}
