/*
 * Answers whether the device has an active network and whether the system has validated it.
 * getNetworkStatus combines hasNetworkTransport with the throttled isNetworkValidated into 0, 1 or
 * 2. The singleton shares lastResult and lastCheckTime across all callers. Below Android M, both
 * checks fall back to the connected state of the active NetworkInfo.
 */
package net;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

public class NetworkChecker {

    private static volatile NetworkChecker instance;
    private static Object lock = new Object();
    /**
     * The cached answer of isNetworkValidated, reused for calls made within one second of
     * lastCheckTime.
     */
    private boolean lastResult = true;//网络是否连接？
    /**
     * Wall-clock millis of the last real check. It starts at 0, so the first call queries the
     * system.
     */
    private long lastCheckTime = 0L;

    public static NetworkChecker getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new NetworkChecker();
                }
            }
        }
        return instance;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public boolean isNetworkValidated(Context context) {
        long now = System.currentTimeMillis();
        // lastCheckTime moves before the query. A call that throws or finds no capabilities
        // therefore still opens a new one-second window, with lastResult set to false.
        if (now - lastCheckTime < 1000) {
            //1秒内直接返回上次结果
            return lastResult;
        } else {
            lastCheckTime = now;
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network nw = connectivityManager.getActiveNetwork();
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(nw);
                if (networkCapabilities != null) {
                    // Validation is read from the text form of the capabilities: the result is
                    // true when that text contains "VALIDATED".
                    String s = networkCapabilities.toString();
                    return lastResult = s.contains("VALIDATED");
                }
            } else {
                // Below M there is no validation info, so a connected active network counts as
                // validated. On those devices getNetworkStatus mostly yields 0 or 2.
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected() && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return lastResult = true;
                }
            }
        } catch (Exception e) {
        }
        return lastResult = false;
    }

    public boolean isConnected(Context context) {
        return hasNetworkTransport(context);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public boolean hasNetworkTransport(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network nw = connectivityManager.getActiveNetwork();
                NetworkCapabilities nwc = connectivityManager.getNetworkCapabilities(nw);
                if (nwc != null) {
                    // Only Wi-Fi, cellular, VPN and Ethernet count. An active network on any other
                    // transport reports false.
                    return nwc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || nwc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || nwc.hasTransport(NetworkCapabilities.TRANSPORT_VPN) || nwc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
                } else {
                    return false;
                }
            } else {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected() && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /** 0 without a network, 1 with one that is not (yet) validated, 2 with a validated one. */
    public int getNetworkStatus(Context context) {
        // Example: Wi-Fi joined but not yet validated gives transport true and validated false, so
        // the result is 1. The validated part can be up to one second old because of the cache.
        if (!hasNetworkTransport(context)) {
            return 0;
        }
        return isNetworkValidated(context) ? 2 : 1;
    }
}
