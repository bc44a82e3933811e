package com.common.newstatistic.utils;

import org.json.JSONException;

import java.io.IOException;

import javax.net.ssl.SSLSocketFactory;

/**
 * The transport the statistics SDK hands its payloads to. send returns the server's answer on
 * success and throws ServiceUnavailableException when the server refused or could not be reached,
 * so the payload is kept and sent again later.
 */
public interface RemoteService {

    String send(String requestUrl, String param, boolean forceV4, SSLSocketFactory sslSocketFactory)
            throws IOException, JSONException, ServiceUnavailableException;

    class ServiceUnavailableException extends Exception {
        public ServiceUnavailableException(String message) {
            super(message);
        }
    }
}
