/*
 * Two overloads of onPayEvent: one carries transaction, channel and pay ids, the other gives
 * amount and currency as strings.
 */
package com.common.route.ge;

/** GravityEngine pay events, reached through app.route.GravityEngineBridge. */
public interface GravityEngineProvider {
    void onPayEvent(int gold, String currency, String transactionId, String userId, String acType, int payChannel, String payType, String payId);

    void onPayEvent(int gold, String currencyAmount, String currencyType, String userId, String acType);
}
