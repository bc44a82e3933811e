package com.common.common;

/**
 * Stand-in for the SDK's native app environment (a JNI library that can't be had here). Without
 * the library there is no native data client, so sendDataByClient sends nothing; its native data
 * ops (jniCall) are not here either: each gives back its input unchanged.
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
        return false;
    }
}
