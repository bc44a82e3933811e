package com.common.route.sensitiveword;

import app.perf.ResultCallback;

/** Third-party sensitive-word check, reached through app.route.SensitiveWordHelper. */
public interface SensitiveWordProvider {
    void checkThirdSensitiveInfo(int type, String argument1, String argument2, ResultCallback<String> callback);
}
