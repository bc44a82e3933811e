// Stand-in for the fork's com.android.volley.VolleySingleton: the app-wide RequestQueue, the request
// interceptor (network statistics) and the gateway encryption data (app id, api key, RSA public key).
// Requests with useFrameworkEncryption() carry the headers X-App-Id, X-Api-Key and X-Encrypt-Key
// (their random key, RSA-encrypted), send their body AES-encrypted with that key and get the reply
// body encrypted with it when the reply has the header X-Encrypted. Without a public key the random key is
// sent as it is.
package com.android.volley;

import android.content.Context;
import android.text.TextUtils;

public class VolleySingleton {
    private static volatile VolleySingleton instance;
    static volatile RequestIntercepter intercepter;
    static volatile String appId = "";
    static volatile String apiKey = "";
    static volatile String publicKey = "";

    private final RequestQueue requestQueue = new RequestQueue();

    private VolleySingleton() {
    }

    public static VolleySingleton getInstance(Context context) {
        if (instance == null) {
            synchronized (VolleySingleton.class) {
                if (instance == null) {
                    instance = new VolleySingleton();
                }
            }
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }

    public static void registerIntercepter(RequestIntercepter requestIntercepter) {
        intercepter = requestIntercepter;
    }

    public static void initEncryptionData(String appId, String apiKey, String publicKey) {
        VolleySingleton.appId = appId == null ? "" : appId;
        VolleySingleton.apiKey = apiKey == null ? "" : apiKey;
        VolleySingleton.publicKey = publicKey == null ? "" : publicKey;
    }

    static boolean isEncryptionReady() {
        return !TextUtils.isEmpty(publicKey);
    }
}
