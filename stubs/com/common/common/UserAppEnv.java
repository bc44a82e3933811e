package com.common.common;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Stand-in for the SDK's native app environment (a JNI library that can't be had here). Its data
 * client posts the data to the server the setting "standin.server" names, at /client/data; with
 * no setting there is no client and nothing is sent. Its native data ops (jniCall) are not here:
 * each gives back its input unchanged.
 */
public class UserAppEnv {
    private static final UserAppEnv appEnv = new UserAppEnv();

    public static UserAppEnv getAppEnv() {
        return appEnv;
    }

    public String jniCall(String op, String data) {
        return data;
    }

    public boolean sendDataByClient(String data, String turn, String metric, int num) {
        String server = System.getProperty("standin.server");
        if (server == null || server.isEmpty()) {
            return false;
        }
        HttpURLConnection conn = null;
        try {
            String body = "turn=" + URLEncoder.encode(String.valueOf(turn), "UTF-8")
                    + "&metric=" + URLEncoder.encode(String.valueOf(metric), "UTF-8")
                    + "&num=" + num
                    + "&data=" + URLEncoder.encode(String.valueOf(data), "UTF-8");
            conn = (HttpURLConnection) new URL(server + "/client/data").openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            }
            return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
