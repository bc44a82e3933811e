/*
 * Passes the first-scene-loaded signal to an AnnouncementProvider looked up per call, and does
 * nothing when none is registered.
 */
package app.route;

import android.content.Context;

import locator.ServiceLocator;

import com.common.route.announcement.AnnouncementProvider;

public class AnnouncementHelper {

    public static void initInGameFirstSceneLoadEnd(Context context) {

        AnnouncementProvider provider = ServiceLocator.getInstance().getProvider(AnnouncementProvider.class);
        if (provider != null) {
            provider.initInGameFirstSceneLoadEnd(context);
        }
    }
}
