/*
 * Sends an encrypted form request through the shared Volley queue and delivers a parsed
 * BaseResponse to a NetCallback. On the way out, the request map becomes JSON, goes through
 * jniCall and then AdHelper.encrypt, and is posted as the one field ENCODE_DATA. On the way back,
 * the body is read as UTF-8, AES-decrypted, parsed with Gson into the given type, and judged by
 * its code. Every local failure reaches the callback as code "-100".
 */
package app.net;

import app.bean.BaseResponse;

import app.perf.AdHelper;
import app.perf.AesCipher;
import app.perf.SdkLogger;

import app.helper.UserAppHelper;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.common.common.HostConstants;
import com.common.common.UserAppEnv;
import com.common.common.givengift.net.NetCallback;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class NetHelper {
    private static String tag = NetHelper.class.getSimpleName();


    public static void log(String content) {
        writeLog(content);
    }

    /**
     * type must describe a BaseResponse subclass; otherwise the cast in onResponse throws inside
     * the try and the callback gets "-100". Exactly one of onSuccess or onFailed is called per
     * response.
     */
    public static <T extends BaseResponse> void sendRequest(final Map<String, Object> reqMap, String url, int method, final Type type, final NetCallback<T> netCallback) {
        writeLog("请求地址: " + url + ", 请求参数：" + reqMap);
        StringRequest stringRequest = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                log(" 出参response:" + response);
                // This also catches the null body that parseNetworkResponse yields when decoding
                // fails.
                if (TextUtils.isEmpty(response)) {
                    netCallback.onFailed("-100", "request net fail!");
                    return;
                }
                try {
                    // Bad ciphertext throws here, and the catch below turns it into "-100".
                    response = AesCipher.decrypt(response, "YOUR_AES_KEY_16B", "0000000000000000");
                    log(" 解密后response:" + response);
                    Gson gson = new Gson();
                    T result = gson.fromJson(response, type);
                    // Both "0" and "0000" count as success. For example, code "1001" goes to
                    // onFailed("1001", msg) with the server's own message, while a body that
                    // parses to null gets "-100".
                    if (result != null && (TextUtils.equals("0", result.getCode()) || TextUtils.equals("0000", result.getCode()))) {
                        netCallback.onSuccess(result);
                    } else if (result != null) {
                        netCallback.onFailed(result.getCode(), result.getMsg());
                    } else {
                        netCallback.onFailed("-100", "request net fail!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    netCallback.onFailed("-100", "request net fail!");
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                log("upload cloud archive fail...>" + error.getMessage());
                netCallback.onFailed("-100", "request net fail!");
            }
        }) {

            @Override
            public String getBizName() {
                return HostConstants.PAY.getBizName();
            }

            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                Gson gson = new Gson();
                String result = gson.toJson(reqMap);
                UserAppEnv appEnv = UserAppEnv.getAppEnv();
                // The raw map is never sent. Only the result of jniCall with selector "3", then
                // AdHelper.encrypt, goes out, as ENCODE_DATA.
                String encrypted = appEnv.jniCall("3", result);
                map.put("ENCODE_DATA", AdHelper.encrypt(encrypted));
                return map;
            }

            @Override
            public Response<String> parseNetworkResponse(NetworkResponse response) {
                String parsed;
                try {
                    // UTF-8 is a charset every Java platform must support, so the null fallback
                    // below is not expected to run.
                    parsed = new String(response.data, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    parsed = null;
                }
                return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            public boolean useFrameworkEncryption() {
                return true;
            }
        };
        VolleySingleton.getInstance(UserAppHelper.getApplication()).getRequestQueue().add(stringRequest);
    }

    private static void writeLog(String content) {
        SdkLogger.debugLog(tag, content);
    }

}
