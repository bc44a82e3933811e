package com.common.route.miit;

import android.content.Context;

/** OAID (MIIT) module, reached through app.route.OaidHelper. */
public interface MiitProvider {
    void initIds(Context context);

    String getOAID();
}
