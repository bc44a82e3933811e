/*
 * Static network helpers. They give a coarse connection-type name, forward stats data to
 * UserAppEnv, and offer two connectivity checks that both delegate to
 * NetworkChecker.hasNetworkTransport.
 */
package net;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.common.common.UserAppEnv;

import java.util.ArrayList;
import java.util.List;

public class NetworkUtils {

    //网络总类型
    public static List<String> networkNames = new ArrayList<String>();
    public static String networkType = "";
    public static final Object lock = new Object();//同步锁
    public static boolean enabled = true;
    private static List<Object> observers = new ArrayList<Object>();

    /**
     * Returns "wifi" for Wi-Fi and the lowercased extra info for mobile (empty when there is
     * none). Other types, no active network or no ConnectivityManager give an empty string.
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null)
            return "";
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null) return "";
        String netType = "";

        if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            String extraInfo = networkInfo.getExtraInfo();
            if (extraInfo != null) {
                extraInfo = extraInfo.toLowerCase();
            }
            netType = extraInfo;
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            netType = "wifi";
        }
        return netType != null ? netType : "";
    }

    /**
     * 上传统计数据
     */
    public static boolean sendData(String data, String turn, String metric, int num) {
        // Passes all four arguments straight to the app environment and returns its result.
        return UserAppEnv.getAppEnv().sendDataByClient(data, turn,metric,num);
    }


    @TargetApi(android.os.Build.VERSION_CODES.M)
    @Deprecated
    public static boolean isNetworkConnected(Context context) {
        // Gives the same result as isNetworkAvailable, since both end in hasNetworkTransport.
        return NetworkChecker.getInstance().hasNetworkTransport(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkChecker.getInstance().isConnected(context);
    }
}
