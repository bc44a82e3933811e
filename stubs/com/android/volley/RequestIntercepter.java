// Stand-in for the fork's com.android.volley.RequestIntercepter: told by RequestQueue about each request
// whose url and biz name (tag) it accepts: start, success, failure, HTTP code failure and timeout.
package com.android.volley;

public interface RequestIntercepter {
    boolean isRequestOnIntercept(String url, String tag);

    void networkOnStart(String url, String tag, String ip);

    boolean isNetworkReachable();

    void networkOnFail(String url, String netErr, String tryCount, int sessionTotalTime, String ip);

    void networkOnSuccess(String url, String tag, int responseCode, String ip);

    void networkOnCodeFail(String url, String netErr, String tryCout, String tag, int errorCode, String ip);

    void networkOnTimeoutFail(String url, String netErr, String tag, int errorCode, String ip);
}
