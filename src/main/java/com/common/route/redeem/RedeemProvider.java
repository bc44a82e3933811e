/*
 * Four redeem requests, each answering through a RedeemCallback instead of a return value; only
 * redeemOffCode takes an offCodeId besides the code.
 */
package com.common.route.redeem;

/** Redeem / offer codes, reached through app.redeem.RedeemHelper. */
public interface RedeemProvider {
    void redeemGetAllInfo(RedeemCallback callback);

    void redeemOffCode(String offCodeId, String code, RedeemCallback callback);

    void redeemVerifyCode(String code, RedeemCallback callback);

    void redeemGetCode(String code, RedeemCallback callback);
}
