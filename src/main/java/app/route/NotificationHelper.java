/*
 * Forwards delayed-notification and cancel requests and the notification-enabled query to a
 * NotificationProvider looked up on every call. Without a provider the requests do nothing and the
 * query returns false.
 */
package app.route;

import androidx.annotation.Nullable;

import locator.ServiceLocator;

import com.common.route.notification.NotificationProvider;

public class NotificationHelper {

    public static void showDelayNotify(String string){
        NotificationProvider provider = ServiceLocator.getInstance().getProvider(NotificationProvider.class);
        if (provider != null){
            provider.showDelayNotify(string);
        }
    }

    public static void cancelCurNotify(@Nullable String string){
        NotificationProvider provider = ServiceLocator.getInstance().getProvider(NotificationProvider.class);
        if (provider != null){
            // The argument may be null, as its annotation allows, and is forwarded unchanged.
            provider.cancelCurNotify(string);
        }
    }

    public static boolean getNotifyOpenState(){
        NotificationProvider provider = ServiceLocator.getInstance().getProvider(NotificationProvider.class);
        boolean isOpen = false;
        if (provider != null){
            isOpen =  provider.getNotifyOpenState();
        }
        return isOpen;
    }

}
