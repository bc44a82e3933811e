// Stand-in for the game's servers (remote config, statistics, bids, country code, ...): one HTTP server
// on 127.0.0.1 (com.sun.net.httpserver). Each area serves its endpoints from a file of its own in this
// package: an HttpHandler that it adds with route(path, handler) (paths match by prefix). start(port)
// (0: a free port) sets the system property "standin.server", so the Volley stand-in sends every
// request here, keeping path and query; stop() clears it and the routes.
// It also plays the encryption gateway of the Volley fork: a request that carries X-Encrypt-Key (the Volley
// stand-in sends its key as it is, the app having no gateway public key) has its body decrypted with that key
// before the handler reads it, and reply() encrypts the answer with it. The protocol helpers below
// (ENCODE_DATA/sign, AES replies) are the server side of app.perf.RequestCrypto and app.perf.AesCipher,
// written on their own.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class StandInServer {
    public static final String SERVER_PROPERTY = "standin.server";
    private static final String KEY_ATTRIBUTE = "standin.key";

    private static final Map<String, HttpHandler> routes = new LinkedHashMap<>();
    private static HttpServer server;

    private StandInServer() {
    }

    /**
     * Runs the server alone: java server.StandInServer [port] (default 8765), with
     * -Dstandin.config=FILE for the remote-config parameters (a JSON object).
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        RemoteConfigEndpoint.install(Paths.get(System.getProperty("standin.config", "standin-config.json")));
        StatsEndpoint.install();
        BidEndpoint.install();
        start(port);
        System.out.println(SERVER_PROPERTY + "=" + System.getProperty(SERVER_PROPERTY));
        Thread.currentThread().join();
    }

    /** Starts the server on 127.0.0.1 (port 0: a free one) and points the Volley stand-in at it; returns the port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "StandInServer");
            t.setDaemon(true);
            return t;
        }));
        for (Map.Entry<String, HttpHandler> route : routes.entrySet()) {
            server.createContext(route.getKey(), wrap(route.getValue()));
        }
        server.start();
        int actual = server.getAddress().getPort();
        System.setProperty(SERVER_PROPERTY, "http://127.0.0.1:" + actual);
        return actual;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            routes.clear();
            System.clearProperty(SERVER_PROPERTY);
        }
    }

    /** Serves path (and every path under it) with handler, before or after start. */
    public static synchronized void route(String path, HttpHandler handler) {
        if (server != null && routes.containsKey(path)) {
            server.removeContext(path);
        }
        routes.put(path, handler);
        if (server != null) {
            server.createContext(path, wrap(handler));
        }
    }

    private static HttpHandler wrap(HttpHandler handler) {
        return exchange -> {
            try {
                byte[] body = readAll(exchange.getRequestBody());
                String encryptKey = exchange.getRequestHeaders().getFirst("X-Encrypt-Key");
                if (encryptKey != null) {
                    exchange.setAttribute(KEY_ATTRIBUTE, encryptKey);
                    if (body.length > 0) {
                        body = aes(Cipher.DECRYPT_MODE, encryptKey.getBytes(StandardCharsets.UTF_8), null,
                                Base64.getDecoder().decode(new String(body, StandardCharsets.UTF_8).trim()));
                    }
                }
                exchange.setStreams(new ByteArrayInputStream(body), null);
                handler.handle(exchange);
            } catch (Exception e) {
                reply(exchange, 500, String.valueOf(e));
            } finally {
                exchange.close();
            }
        };
    }

    /** The request body as text (already decrypted when the gateway encryption was used). */
    public static String body(HttpExchange exchange) throws IOException {
        return new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
    }

    /** The query parameters of the request, URL-decoded. */
    public static Map<String, String> query(HttpExchange exchange) {
        return parseForm(exchange.getRequestURI().getRawQuery());
    }

    public static Map<String, String> parseForm(String form) {
        Map<String, String> params = new HashMap<>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    /** Sends text with the status code, encrypted with the request's key when it came through the gateway. */
    public static void reply(HttpExchange exchange, int code, String text) throws IOException {
        Object key = exchange.getAttribute(KEY_ATTRIBUTE);
        if (key != null) {
            try {
                text = Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE,
                        ((String) key).getBytes(StandardCharsets.UTF_8), null, text.getBytes(StandardCharsets.UTF_8)));
            } catch (Exception e) {
                throw new IOException(e);
            }
            exchange.getResponseHeaders().set("X-Encrypted", "1");
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** The JSON text of an ENCODE_DATA/sign pair (URL-safe Base64 of UTF-8, MD5 hex), or null when the sign is wrong. */
    public static String openPayload(Map<String, String> params) {
        String data = params.get("ENCODE_DATA");
        if (data == null) {
            return null;
        }
        String text = new String(Base64.getUrlDecoder().decode(data), StandardCharsets.UTF_8);
        return md5Hex(text).equals(params.get("sign")) ? text : null;
    }

    public static String md5Hex(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A reply as the app's AesCipher reads it: AES with the first 16 bytes of key (zero-padded), CBC with iv or ECB without, Base64. */
    public static String encryptReply(String text, String key, String iv) {
        try {
            byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
            byte[] ivBytes = iv == null ? null : iv.getBytes(StandardCharsets.UTF_8);
            return Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, keyBytes, ivBytes, text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] aes(int mode, byte[] key, byte[] iv, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance(iv == null ? "AES/ECB/PKCS5Padding" : "AES/CBC/PKCS5Padding");
        if (iv == null) {
            cipher.init(mode, new SecretKeySpec(key, "AES"));
        } else {
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        }
        return cipher.doFinal(data);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in == null ? new byte[0] : in.readAllBytes();
    }
}
