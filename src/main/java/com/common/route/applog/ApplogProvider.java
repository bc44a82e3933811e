/*
 * Three event hooks: a purchase with its content and payment fields, the start of a new day, and
 * an online-time count in int units.
 */
package com.common.route.applog;

import android.content.Context;

/** Optional "applog" analytics module, reached through app.route.ApplogBridge. */
public interface ApplogProvider {
    void eventPayPurchase(String contentType, String contentName, String contentId, int contentNumber, String paymentChannel, boolean isRenewable, float manualFloat);

    void onEventNextDayStart(Context context);

    void onEventOnLineTimeNum(int onlineTime);
}
