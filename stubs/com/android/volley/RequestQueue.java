// Stand-in for Volley's com.android.volley.RequestQueue (with the fork's interceptor and gateway
// encryption): each request runs on a worker thread over HttpURLConnection and its result is
// delivered on the main Looper. When the system property "standin.server" is set (for example
// http://127.0.0.1:8765), every request goes to that server instead, keeping its path and query;
// without it, the class-path resource standin.properties may give its default (the tests' one
// points at a closed local port, so no test reaches out).
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class RequestQueue {
    public static final String SERVER_PROPERTY = "standin.server";
    private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE"};
    /** The setting's default from the class-path resource standin.properties, when there is one (tests keep one). */
    private static final String DEFAULT_SERVER = readDefaultServer();

    private final AtomicInteger threadCount = new AtomicInteger();
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "Volley-" + threadCount.incrementAndGet());
        t.setDaemon(true);
        return t;
    });

    /**
     * The request starts at once on a daemon thread from a cached pool, with no start() call and
     * no cache lookup. Volley instead queues it for dispatcher threads that run only after
     * start(), and checks its cache first for cacheable requests.
     */
    public <T> Request<T> add(final Request<T> request) {
        executor.execute(() -> perform(request));
        return request;
    }

    /** The url the request is sent to: the stand-in server when the setting is there, else the url itself. */
    static String targetUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        if (server == null || server.isEmpty()) {
            return url;
        }
        int scheme = url.indexOf("://");
        int from = scheme < 0 ? 0 : scheme + 3;
        int rest = from;
        while (rest < url.length() && url.charAt(rest) != '/' && url.charAt(rest) != '?') {
            rest++;
        }
        if (scheme < 0 && rest == url.length()) {
            rest = 0;
        }
        String base = server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
        return base + url.substring(rest);
    }

    private static String readDefaultServer() {
        Properties properties = new Properties();
        try (InputStream in = RequestQueue.class.getClassLoader().getResourceAsStream("standin.properties")) {
            if (in != null) {
                properties.load(in);
            }
        } catch (IOException ignored) {
            // no default
        }
        return properties.getProperty(SERVER_PROPERTY);
    }

    private <T> void perform(Request<T> request) {
        RequestIntercepter ic = VolleySingleton.intercepter;
        String url = request.getUrl();
        String tag = request.getBizName();
        String target = targetUrl(url);
        boolean watched = ic != null && ic.isRequestOnIntercept(url, tag);
        String ip = watched ? resolveIp(target) : "";
        if (watched) {
            ic.networkOnStart(url, tag, ip);
        }
        long start = System.currentTimeMillis();
        if (ic != null && !ic.isNetworkReachable()) {
            if (watched) {
                ic.networkOnFail(url, "network unreachable", "0", 0, ip);
            }
            postError(request, new VolleyError("network unreachable"));
            return;
        }
        RetryPolicy policy = request.getRetryPolicy();
        int tries = 0;
        while (true) {
            tries++;
            try {
                NetworkResponse response = execute(request, target, policy.getCurrentTimeout());
                int code = response.statusCode;
                // Any status outside 200 to 299 ends the request at once as a plain VolleyError.
                // Volley instead throws ClientError, ServerError or AuthFailureError, and retries
                // 401 and 403 under the retry policy.
                if (code < 200 || code > 299) {
                    if (watched) {
                        ic.networkOnCodeFail(url, "HTTP " + code, String.valueOf(tries), tag, code, ip);
                    }
                    postError(request, new VolleyError(response));
                    return;
                }
                if (watched) {
                    ic.networkOnSuccess(url, tag, code, ip);
                }
                Response<T> parsed = request.parseNetworkResponse(response);
                post(() -> {
                    if (parsed.isSuccess()) {
                        request.deliverResponse(parsed.result);
                    } else {
                        request.deliverError(parsed.error);
                    }
                });
                return;
            } catch (SocketTimeoutException e) {
                try {
                    policy.retry(new TimeoutError(e));
                } catch (VolleyError last) {
                    if (watched) {
                        ic.networkOnTimeoutFail(url, e.toString(), tag, -1, ip);
                    }
                    postError(request, last);
                    return;
                }
            } catch (IOException e) {
                if (watched) {
                    ic.networkOnFail(url, e.toString(), String.valueOf(tries),
                            (int) (System.currentTimeMillis() - start), ip);
                }
                postError(request, new VolleyError(e));
                return;
            } catch (VolleyError e) {
                postError(request, e);
                return;
            } catch (Exception e) {
                postError(request, new VolleyError(e));
                return;
            }
        }
    }

    private NetworkResponse execute(Request<?> request, String target, int timeoutMs) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
        try {
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setUseCaches(false);
            connection.setRequestMethod(METHODS[request.getMethod()]);
            Map<String, String> headers = new HashMap<>(request.getHeaders());
            boolean encrypted = request.isFrameworkEncrypted();
            if (encrypted) {
                headers.put("X-App-Id", VolleySingleton.appId);
                headers.put("X-Api-Key", VolleySingleton.apiKey);
                headers.put("X-Encrypt-Key", VolleySingleton.isEncryptionReady()
                        ? EncryptTool.encryptWithRsaPublicKey(request.getRandomKey(), VolleySingleton.publicKey)
                        : request.getRandomKey());
            }
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            byte[] body = request.getMethod() == Request.Method.GET ? null : request.getBody();
            if (body != null) {
                connection.setDoOutput(true);
                if (!headers.containsKey("Content-Type")) {
                    connection.setRequestProperty("Content-Type", request.getBodyContentType());
                }
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = connection.getResponseCode();
            Map<String, String> responseHeaders = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
                if (field.getKey() != null && !field.getValue().isEmpty()) {
                    responseHeaders.put(field.getKey(), field.getValue().get(0));
                }
            }
            byte[] data = readAll(code >= 400 ? connection.getErrorStream() : connection.getInputStream());
            if (encrypted && responseHeaders.containsKey("X-Encrypted") && data.length > 0) {
                data = EncryptTool.decryptDataWithAES_ECB_PKCS7Padding(new String(data, StandardCharsets.UTF_8),
                        request.getRandomKey()).getBytes(StandardCharsets.UTF_8);
            }
            return new NetworkResponse(code, data, responseHeaders);
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream stream = in) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = stream.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
        }
        return out.toByteArray();
    }

    private static String resolveIp(String url) {
        try {
            return InetAddress.getByName(new URL(url).getHost()).getHostAddress();
        } catch (Exception e) {
            return "";
        }
    }

    private static void postError(Request<?> request, VolleyError error) {
        post(() -> request.deliverError(error));
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
