// Stand-in for the in-house fork of Volley (com.android.volley.Request): one HTTP request run by
// RequestQueue over HttpURLConnection. Fork-only members: getBizName, useFrameworkEncryption,
// getRequestUUID, getRandomKey (the per-request key of the gateway encryption, see VolleySingleton).
package com.android.volley;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class Request<T> {

    public interface Method {
        int GET = 0;
        int POST = 1;
        int PUT = 2;
        int DELETE = 3;
    }

    private static final String KEY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private final int method;
    private final String url;
    private final Response.ErrorListener errorListener;
    private final String requestUUID = UUID.randomUUID().toString();
    private String randomKey;
    private RetryPolicy retryPolicy = new DefaultRetryPolicy();

    public Request(int method, String url, Response.ErrorListener listener) {
        this.method = method;
        this.url = url;
        this.errorListener = listener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    /** Volley's tags serve cancelling by tag, which nothing here asks for. */
    public Request<?> setTag(Object tag) {
        return this;
    }

    public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    /** Business id of the request (host group); the request interceptor gets it as tag. */
    public String getBizName() {
        return "";
    }

    /** Whether the body and the reply go through the gateway encryption set by VolleySingleton.initEncryptionData. */
    public boolean useFrameworkEncryption() {
        return false;
    }

    public String getRequestUUID() {
        return requestUUID;
    }

    /** The 16-character AES key of this request for the gateway encryption. */
    public synchronized String getRandomKey() {
        if (randomKey == null) {
            SecureRandom random = new SecureRandom();
            StringBuilder sb = new StringBuilder(16);
            for (int i = 0; i < 16; i++) {
                sb.append(KEY_CHARS.charAt(random.nextInt(KEY_CHARS.length())));
            }
            randomKey = sb.toString();
        }
        return randomKey;
    }

    /** Mutable: subclasses add their own headers to it. */
    public Map<String, String> getHeaders() throws AuthFailureError {
        return new HashMap<>();
    }

    protected Map<String, String> getParams() throws AuthFailureError {
        return null;
    }

    protected String getParamsEncoding() {
        return "UTF-8";
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

    /** The form-encoded params; under the gateway encryption, encrypted with getRandomKey(). */
    public byte[] getBody() throws AuthFailureError {
        Map<String, String> params = getParams();
        if (params == null || params.isEmpty()) {
            return null;
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), getParamsEncoding())).append('=')
                        .append(URLEncoder.encode(e.getValue(), getParamsEncoding()));
            }
            return encodeBody(sb.toString(), getParamsEncoding());
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Encoding not supported: " + getParamsEncoding(), e);
        }
    }

    /** The body text as bytes; under the gateway encryption, encrypted with getRandomKey() first. */
    protected byte[] encodeBody(String body, String charset) throws UnsupportedEncodingException {
        if (isFrameworkEncrypted()) {
            body = EncryptTool.encryptDataWithAES_ECB_PKCS7Padding(body, getRandomKey());
        }
        return body.getBytes(charset);
    }

    boolean isFrameworkEncrypted() {
        return useFrameworkEncryption();
    }

    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    protected abstract void deliverResponse(T response);

    public void deliverError(VolleyError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}
