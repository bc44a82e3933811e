/*
 * Each static call looks up RedeemProvider from ServiceLocator afresh and forwards its arguments
 * and callback unchanged. When no provider is registered the call silently does nothing and the
 * callback is never invoked, so callers must not wait on it.
 */
package app.redeem;

import com.common.route.redeem.RedeemCallback;
import com.common.route.redeem.RedeemProvider;

/** Redeem APIs forwarded to the registered RedeemProvider, if any. */
public class RedeemHelper {

    public static void getAllInfo(RedeemCallback callback) {
        RedeemProvider provider = locator.ServiceLocator.getInstance().getProvider(RedeemProvider.class);
        if (provider != null) {
            provider.redeemGetAllInfo(callback);
        }
    }

    /**
     * The offer id and code are passed to redeemOffCode in that order.
     */
    public static void applyOffCode(String offCodeId, String code, RedeemCallback callback) {
        RedeemProvider provider = locator.ServiceLocator.getInstance().getProvider(RedeemProvider.class);
        if (provider != null) {
            provider.redeemOffCode(offCodeId, code, callback);
        }
    }

    public static void verifyCode(String code, RedeemCallback callback) {
        RedeemProvider provider = locator.ServiceLocator.getInstance().getProvider(RedeemProvider.class);
        if (provider != null) {
            provider.redeemVerifyCode(code, callback);
        }
    }

    public static void fetchCode(String code, RedeemCallback callback) {
        RedeemProvider provider = locator.ServiceLocator.getInstance().getProvider(RedeemProvider.class);
        if (provider != null) {
            provider.redeemGetCode(code, callback);
        }
    }
}
