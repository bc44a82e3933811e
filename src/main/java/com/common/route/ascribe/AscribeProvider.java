package com.common.route.ascribe;

import android.app.Application;

/** Attribution module, reached through app.route.AscribeBridge. */
public interface AscribeProvider {
    void initAscribe(Application application, boolean debug);
}
