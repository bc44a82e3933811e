/*
 * Asks a remote endpoint for the device's area by IP and hands the raw reply text to a callback.
 * The no-argument requestLocation wraps the callback form and sends the outcome to
 * CallbackDispatcher, with code "0" on success or "-1" on failure. The callback form builds a
 * Volley StringRequest with a business name and framework encryption turned on, then queues it on
 * the shared request queue for the application. The body is never parsed here, and a failure
 * reaches the caller only as the error's string form.
 */
package iplocation;

import app.callback.CallbackDispatcher;
import app.perf.SdkLogger;

import app.helper.UserAppHelper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;
import com.common.common.HostConstants;

/**
 * @desc 通过Ip地址获取当前所在地
 */
public class IpLocationHelper {
    public static String LOG_TAG = "COM-IpLocationUtil";
    // 单例实例
    private static volatile IpLocationHelper instance;

    // 私有构造函数，防止外部实例化
    private IpLocationHelper() {
    }

    // 获取单例实例
    public static IpLocationHelper getInstance() {
        if (instance == null) {
            // 加锁确保线程安全
            synchronized (IpLocationHelper.class) {
                instance = new IpLocationHelper();
            }
        }
        return instance;
    }

    /**
     * The game's request: the area reply goes to the game callback locationByIpCallback, with code
     * "0" and the reply, or code "-1" and the error.
     */
    public void requestLocation() {
        requestLocation(new LocationCallback() {
            @Override
            public void onSuccess(String result) {
                CallbackDispatcher.getInstance().onLocationByIp("0", result);
            }

            @Override
            public void onFail(String errorMessage) {
                CallbackDispatcher.getInstance().onLocationByIp("-1", errorMessage);
            }
        });
    }

    /**
     * 请求获取
     */
    public void requestLocation(final LocationCallback callback) {
        // Only this fixed base is used; the path and the format=json query are added to it on the
        // next line.
        SdkLogger.debugLog(LOG_TAG, "host" + "https://api.example:8612");
        String url = "https://api.example:8612" + "/dbt/getMyArea.do?format=json";
        // 创建 StringRequest
        StringRequest stringRequest = new StringRequest(
            url,
            new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // 处理服务器返回的结果
                    SdkLogger.debugLog(LOG_TAG, "response" + response);
                    // The server text is passed on as it came, so callers must do their own
                    // parsing.
                    callback.onSuccess(response);
                }
            },
            new Response.ErrorListener() {
                // Any VolleyError for this request lands here, and only its toString text is
                // forwarded, so the caller gets no status code or exception object.
                @Override
                public void onErrorResponse(VolleyError error) {
                    // 处理请求错误
                    callback.onFail(error.toString());
                }
            }
        ) {
            @Override
            public String getBizName() {
                // Tags the request with the business name held by HostConstants.DADS, not one
                // chosen by the caller.
                return HostConstants.DADS.getBizName();
            }

            // Returning true switches on the framework's own encryption for every location
            // request, with no way for a caller to turn it off.
            @Override
            public boolean useFrameworkEncryption() {
                //是否开启Frame框架加密
                return true;
            }
        };

        // 将 StringRequest 添加到请求队列
        VolleySingleton.getInstance(UserAppHelper.getApplication()).getRequestQueue().add(stringRequest);

    }

    // 回调接口
    public interface LocationCallback {
        /**
         * Receives the response body exactly as the server sent it.
         */
        void onSuccess(String result);

        /**
         * Receives VolleyError.toString() text, not the error itself.
         */
        void onFail(String errorMessage);
    }



}
