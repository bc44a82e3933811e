package com.common.route.installreferrer;

/** Install referrer, reached through app.route.InstallReferrerBridge. */
public interface InstallReferrerProvider {
    void initInstallReferrer();
}
