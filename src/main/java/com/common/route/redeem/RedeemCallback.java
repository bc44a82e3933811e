package com.common.route.redeem;

/** Answer of one redeem request: a result code and its message or data. */
public interface RedeemCallback {
    void onResult(String code, String msg);
}
