package bid;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import utils.LogUtil;

/** Sends S2S bid requests to the bid server and the win and loss notices of their results. */
public final class BidClient {
    static final String BID_URL = "https://bid.example/s2s/bid";

    public interface Callback {
        /** Gets null when the server does not bid. */
        void onResult(BidResult result);
    }

    private BidClient() {
    }

    public static void request(Context ctx, BidRequest request, final Callback callback) {
        String url = BID_URL + "?" + request.toQuery();
        LogUtil.LogDByDebug("bid request " + url);
        StringRequest r = new StringRequest(Request.Method.GET, url, response -> {
            BidResult result = null;
            try {
                result = TextUtils.isEmpty(response) ? null : new Gson().fromJson(response, BidResult.class);
            } catch (Exception e) {
                LogUtil.LogDByDebug("bid result unreadable " + e);
            }
            callback.onResult(result);
        }, error -> callback.onResult(null));
        VolleySingleton.getInstance(ctx).getRequestQueue().add(r);
    }

    /** Calls a notice url, with the auction's price and the loss reason put in its macros. */
    public static void notice(Context ctx, String url, double price, String reason) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        url = url.replace("${AUCTION_PRICE}", String.valueOf(price))
                .replace("${AUCTION_LOSS}", reason == null ? "" : Uri.encode(reason));
        VolleySingleton.getInstance(ctx).getRequestQueue().add(
                new StringRequest(Request.Method.GET, url, response -> { }, error -> { }));
    }
}
