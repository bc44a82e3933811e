/*
 * Sends a chat request to an AIGC service over Volley and passes the raw response body, or the
 * error's text, to a ResultCallback. The URL path is filled from urlFormat with the model, an
 * optional "/embeddings" segment and the category, and falls back to defaults when model or
 * category is empty. Each request carries the caller's access key id and secret as headers, plus a
 * sign: the MD5 hex of the JSON body followed by apiKey after AesCipher.decrypt. The six-argument
 * requestChat wraps the main overload and forwards results to CallbackDispatcher.
 */
package aigc.net;

import app.callback.CallbackDispatcher;
import app.perf.AesCipher;
import app.perf.SdkLogger;
import app.helper.UserAppHelper;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.common.common.HostConstants;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Map;

public class AigcClient {

    public interface ResultCallback {
        void onSuccess(String result);

        void onFail(String error);
    }

    public static String TAG = "COM-AIGCHelper";

    /**
     * Filled by position: 1 is the model, 2 is "/embeddings" or empty, 3 is the category; with the
     * defaults it yields "/AIGCChatOpenServ/saas/gpt-3.5/text".
     */
    private static String urlFormat = "/AIGCChatOpenServ/saas/%1$s%2$s/%3$s";
    /**
     * 默认模型名称
     */
    private static String defaultModel = "gpt-3.5";
    /**
     * 默认调用类型
     */
    private static String defaultCategory = "text";
    /**
     * An embeddingType equal to this value, like an empty one, leaves the "/embeddings" segment
     * out.
     */
    private static String noEmbeddingFlag = "0";

    /**
     * Stored encrypted; getHeaders runs it through AesCipher.decrypt on every request before
     * appending it to the signed body.
     */
    private static String apiKey = "YOUR_ENCRYPTED_SIGN_KEY";

    public static String getApiKey() {
        return apiKey;
    }

    /**
     * md5加密
     */
    private static String md5Hex(String content) {
        try {
            SdkLogger.debugLog(TAG, "getMD5 input");
            // The input is encoded with the platform default charset, and each digest byte becomes
            // two lowercase hex digits, 32 characters in all; any exception, including one from a
            // null input, is logged and yields an empty string.
            MessageDigest m = MessageDigest.getInstance("MD5");
            byte[] bytes = m.digest(content.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            SdkLogger.debugLog(TAG, "aigc 加密异常：");
        }
        return "";
    }

    /**
     * The game's question: the answer goes to the game callback aigcAskCallback, with code "0" and
     * the answer text, or code "-1" and the error.
     */
    public static void requestChat(String accessKeyId, String accessKeySecret, String embeddingType,
                                   String modelName, String category, String jsonStr) {
        // Maps the outcome to the game callback, so the game sees code "0" with the body or "-1"
        // with the error text.
        requestChat(accessKeyId, accessKeySecret, embeddingType, modelName, category, jsonStr, new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                CallbackDispatcher.getInstance().onAigcAsk("0", result);
            }

            @Override
            public void onFail(String error) {
                CallbackDispatcher.getInstance().onAigcAsk("-1", error);
            }
        });
    }

    public static void requestChat(
            String accessKeyId,
            String accessKeySecret,
            String embeddingType,
            String modelName,
            String category,
            final String jsonStr,
            final ResultCallback callback) {

        String url = "https://aigc.example:8612";
        // For example embeddingType "1" adds "/embeddings", while null, "" or "0" add nothing.
        boolean needEmbedding = !TextUtils.isEmpty(embeddingType)
                && !TextUtils.equals(embeddingType, noEmbeddingFlag);// 判断是否是文本内嵌
        String embeddings = needEmbedding ? "/embeddings" : "";

        url += String.format(
                urlFormat,
                TextUtils.isEmpty(modelName) ? defaultModel : modelName,
                embeddings,
                TextUtils.isEmpty(category) ? defaultCategory : category
        );

        SdkLogger.debugLog(TAG, "url：" + url);

        // jsonStr is sent unchanged as the POST body, and getHeaders signs the same string.
        Request request = new JsonRequest<String>(
                Request.Method.POST, url, jsonStr,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        SdkLogger.debugLog(TAG, "response" + response);
                        callback.onSuccess(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The callback gets only error.toString(), which also covers timeouts and the
                // ParseError raised by parseNetworkResponse.
                callback.onFail(error.toString());
            }
        }
        ) {

            @Override
            public String getBizName() {
                return HostConstants.AIGC_SAAS.getBizName();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = super.getHeaders();
                // The hash covers the exact body followed by the decrypted key, so the sign
                // changes if either one differs.
                params.put("X-Request-req-sdk-sign", md5(jsonStr + AesCipher.decrypt(getApiKey(), "YOUR_16B_AES_KEY", null)));
                params.put("X-Request-req-accessKeyId",accessKeyId);
                params.put("X-Request-req-accessKeySecret",accessKeySecret);
                return params;
            }

            @Override
            public boolean useFrameworkEncryption() {
                return true;
            }

            @Override
            public Response<String> parseNetworkResponse(NetworkResponse response) {
                String parsed;
                try {
                    // Uses the charset named in the response headers, or UTF-8 when none is given;
                    // an unsupported charset becomes a ParseError for the error listener.
                    parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    return Response.error(new ParseError(e));
                }
                return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
            }
        };

        // 120000 ms timeout with no retries and no backoff, so a slow request fails once after two
        // minutes instead of being sent again.
        request.setRetryPolicy(new DefaultRetryPolicy(
                120 * 1000,
                0,
                0.0f
        ));

        // The call returns at once; the result arrives later through the listeners above.
        VolleySingleton.getInstance(UserAppHelper.getApplication()).getRequestQueue().add(request);
    }

    /**
     * md5 转小写字符串
     */
    public static String md5(String content) {
        // Public access to md5Hex, returning lowercase hex or an empty string on failure.
        return md5Hex(content);
    }
}
