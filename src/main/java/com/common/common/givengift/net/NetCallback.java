package com.common.common.givengift.net;

/** Result of a module request sent through NetHelper. */
public interface NetCallback<T> {
    void onSuccess(T response);

    void onFailed(String code, String msg);
}
