/*
 * Lazily created singleton that relays purchase, next-day-start and online-time events to an
 * ApplogProvider. The provider is looked up once, by the private constructor that the first
 * getInstance call runs, and kept in a static field. Every event method checks that field for null
 * and drops the event silently when no provider was found.
 */
package app.route;

import android.content.Context;

import com.common.route.applog.ApplogProvider;

public class ApplogBridge {
    /**
     * volatile lets the double-checked locking in getInstance hand out only a fully built
     * instance.
     */
    private static volatile ApplogBridge instance;
    private static ApplogProvider        provider;

    private ApplogBridge() {
        // This runs only once, so a provider registered after the first getInstance call is never
        // used.
        ApplogBridge.provider = locator.ServiceLocator.getInstance().getProvider(ApplogProvider.class);
    }

    public static ApplogBridge getInstance() {
        if (instance == null) {
            synchronized (ApplogBridge.class) {
                if (instance == null) {
                    instance = new ApplogBridge();
                }
            }
        }
        return instance;
    }

    public void eventPayPurchase(String contentType, String contentName, String contentId, int contentNumber, String paymentChannel, boolean isRenewable, float manualFloat) {
        if (provider != null) {
            provider.eventPayPurchase(contentType, contentName, contentId, contentNumber, paymentChannel, isRenewable, manualFloat);
        }
    }

    public void onEventNextDayStart(Context context) {
        if (provider != null) {
            provider.onEventNextDayStart(context);
        }
    }

    public void onEventOnLineTimeNum(int onlineTime) {
        if (provider != null) {
            provider.onEventOnLineTimeNum(onlineTime);
        }
    }
}
