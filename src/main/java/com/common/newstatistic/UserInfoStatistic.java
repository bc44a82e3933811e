package com.common.newstatistic;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.newstatistic.utils.RemoteService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;

import statistic.JsonMerger;
import statistic.StatLog;

/**
 * User-info channel of the statistics SDK. flush sends the user info of the UserInfoProvider, with
 * the user properties set so far (kept across runs as the "temp props"), to the RemoteService given
 * to init, topped by the ReplaceParamsProvider's fields. init flushes once when the app version
 * changed and saves the version after a successful send.
 */
public class UserInfoStatistic {
    private static final String TAG = "NDStatistic-User";
    private static final String PREFS = "NDStatistic_UserInfo";
    private static final String KEY_TEMP_PROPS = "temp_props";
    private static final UserInfoStatistic instance = new UserInfoStatistic();

    public interface ReplaceParamsProvider {
        JSONObject getReplaceParams();
    }

    public interface UserInfoProvider {
        JSONObject buildUserInfo();
    }

    public interface VersionChecker {
        boolean isVersionChanged();

        void saveVersion();
    }

    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "NDStatistic-User");
        t.setDaemon(true);
        return t;
    });
    private volatile ReplaceParamsProvider replaceParamsProvider;
    private volatile UserInfoProvider userInfoProvider;
    private volatile VersionChecker versionChecker;
    private volatile RemoteService remoteService;
    private SharedPreferences prefs;
    private JSONObject tempProps;
    private boolean logEnabled;

    private UserInfoStatistic() {
    }

    public static UserInfoStatistic getInstance() {
        return instance;
    }

    public void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public void init(Context context, ReplaceParamsProvider replaceParamsProvider, UserInfoProvider userInfoProvider,
                     VersionChecker versionChecker, RemoteService remoteService) {
        synchronized (this) {
            prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            this.replaceParamsProvider = replaceParamsProvider;
            this.userInfoProvider = userInfoProvider;
            this.versionChecker = versionChecker;
            this.remoteService = remoteService;
        }
        if (versionChecker != null && versionChecker.isVersionChanged()) {
            flush();
        }
    }

    /** Adds the properties to the user properties kept so far; a key set again takes the new value. */
    public synchronized void setUserInfo(JSONObject userInfo) {
        try {
            JSONObject props = getTempProps();
            if (props == null) {
                props = new JSONObject();
            }
            JsonMerger.merge(userInfo, props);
            tempProps = props;
            if (prefs != null) {
                prefs.edit().putString(KEY_TEMP_PROPS, props.toString()).apply();
            }
        } catch (JSONException e) {
            log("bad user info: " + e);
        }
    }

    /** The user properties set so far, or null when none were ever set. */
    public synchronized JSONObject getTempProps() {
        if (tempProps == null && prefs != null) {
            String saved = prefs.getString(KEY_TEMP_PROPS, null);
            if (saved != null) {
                try {
                    tempProps = new JSONObject(saved);
                } catch (JSONException e) {
                    tempProps = null;
                }
            }
        }
        return tempProps;
    }

    public synchronized String getTempPropsString() {
        JSONObject props = getTempProps();
        return props == null ? "" : props.toString();
    }

    /** Sends the user info on the worker thread; does nothing before init. */
    public void flush() {
        if (remoteService == null) {
            log("flush before init, skipped");
            return;
        }
        executor.execute(this::send);
    }

    private void send() {
        try {
            JSONObject info = userInfoProvider == null ? new JSONObject() : userInfoProvider.buildUserInfo();
            JSONObject payload = new JSONObject();
            JSONObject props = getTempProps();
            if (props != null) {
                JsonMerger.merge(props, payload);
            }
            JsonMerger.merge(info, payload);
            if (replaceParamsProvider != null) {
                JsonMerger.merge(replaceParamsProvider.getReplaceParams(), payload);
            }
            remoteService.send(null, payload.toString(), false, HttpsURLConnection.getDefaultSSLSocketFactory());
            if (versionChecker != null) {
                versionChecker.saveVersion();
            }
            log("user info sent");
        } catch (Exception e) {
            log("user info not sent: " + e);
        }
    }

    private void log(String msg) {
        if (logEnabled) {
            StatLog.log(TAG, msg);
        }
    }
}
