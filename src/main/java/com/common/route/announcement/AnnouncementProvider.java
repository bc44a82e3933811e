package com.common.route.announcement;

import android.content.Context;

/** In-game announcement module, shown when the first game scene has loaded. */
public interface AnnouncementProvider {
    void initInGameFirstSceneLoadEnd(Context context);
}
