/*
 * Hands the gift query's answer to a callback instead of returning it, and reports the sent gifts
 * as one shopCodes string.
 */
package com.common.route.givengift;

import com.common.route.givengift.callback.GetGivenGiftCallback;

/** Given-gift packs, reached through app.route.GivenGiftBridge. */
public interface GivenGiftProvider {
    void getQryGivenGift(GetGivenGiftCallback callback);

    void upSendGivenGiftResult(String shopCodes);
}
