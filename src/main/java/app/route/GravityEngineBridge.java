/*
 * Singleton that reports payment events to a GravityEngineProvider, which is found once on the
 * first getInstance call. It exposes two overloads of the provider's onPayEvent: a full form with
 * transaction, channel and pay identifiers, and a short form with amount, currency and account
 * type. Both drop the event when there is no provider.
 */
package app.route;

import com.common.route.ge.GravityEngineProvider;

/**
 * GravityEngine SDK 的业务方桥接单例。
 */
public class GravityEngineBridge {
    private static volatile GravityEngineBridge instance;
    private static GravityEngineProvider      provider;

    private GravityEngineBridge() {
        GravityEngineBridge.provider = locator.ServiceLocator.getInstance().getProvider(GravityEngineProvider.class);
    }

    public static GravityEngineBridge getInstance() {
        if (instance == null) {
            synchronized (GravityEngineBridge.class) {
                if (instance == null) {
                    instance = new GravityEngineBridge();
                }
            }
        }
        return instance;
    }

    /**
     * All eight arguments go to the provider unchanged and in the same order.
     */
    public void reportPayEventFull(int gold, String currency, String transaction_id, String userId, String acType, int pay_channel, String payType, String payId) {
        if (provider != null) {
            provider.onPayEvent(gold, currency, transaction_id, userId, acType, pay_channel, payType, payId);
        }
    }

    /**
     * Goes to the five-argument onPayEvent overload, not the eight-argument one above.
     */
    public void reportPayEvent(int gold, String currencyAmount, String currencyType, String userId, String acType) {
        if (provider != null) {
            provider.onPayEvent(gold, currencyAmount, currencyType, userId, acType);
        }
    }
}
