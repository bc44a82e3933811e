/*
 * Redeeming checks an in-memory set with no server behind it, so applied codes are forgotten when
 * the process ends. redeemGetCode only turns a hash of its input into hex.
 */
package standin.route;

import com.common.route.redeem.RedeemCallback;
import com.common.route.redeem.RedeemProvider;

import org.json.JSONArray;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the redeem-code server. Codes are accepted once: a verified code is "0", an empty
 * code "1", a code already applied "2". fetchCode hands out a code made from its input.
 */
public class RedeemStandIn implements RedeemProvider {
    private final Set<String> applied = new LinkedHashSet<>();

    @Override
    public void redeemGetAllInfo(RedeemCallback callback) {
        callback.onResult("0", new JSONArray(applied).toString());
    }

    @Override
    public void redeemOffCode(String offCodeId, String code, RedeemCallback callback) {
        if (check(code, callback)) {
            applied.add(code);
            callback.onResult("0", offCodeId);
        }
    }

    @Override
    public void redeemVerifyCode(String code, RedeemCallback callback) {
        if (check(code, callback)) {
            callback.onResult("0", code);
        }
    }

    @Override
    public void redeemGetCode(String code, RedeemCallback callback) {
        callback.onResult("0", Integer.toHexString(String.valueOf(code).hashCode()).toUpperCase());
    }

    private boolean check(String code, RedeemCallback callback) {
        if (code == null || code.trim().isEmpty()) {
            callback.onResult("1", "兑换码不能为空");
            return false;
        }
        if (applied.contains(code)) {
            callback.onResult("2", "兑换码已使用");
            return false;
        }
        return true;
    }
}
