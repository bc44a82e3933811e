/*
 * Holds one shared instance that wires an Android Application into the app's modules and offers
 * static helpers over their stores. initApp runs the start-up sequence. It stores the Application,
 * then starts logging, channel data, the service locator, activity lifecycle tracking, privacy
 * state and the route modules. It then registers a Volley interceptor that feeds request outcomes
 * to NetworkStats, and starts analytics and remote configuration. A registry of named launch tasks
 * tracks completion, and the flag is persisted in preferences for tasks that are not per-launch.
 * Most static helpers reach their store through getApplication(), so they depend on initApp having
 * stored the Application first. exitApp clears state, reports closing, marks the exiting flag and
 * kills the app's processes.
 */
package app.helper;

import app.perf.AdHelper;
import app.perf.ActivityLifecycleTracker;
import app.perf.AppKeys;
import app.perf.AppStateStore;
import app.perf.ChannelInfo;
import app.perf.AppVersionProvider;
import app.perf.EventTracker;
import app.perf.ExecutorHelper;
import app.perf.FileHelper;
import app.perf.InstallTimeProvider;
import app.perf.LaunchDayTracker;
import app.perf.AppUtils;
import app.perf.PrefStore;
import app.perf.ProcessHelper;
import app.perf.SdkLogger;
import app.perf.ValueStore;

import locator.ServiceLocator;
import lifecycle.GameManager;

import app.route.GaidBridge;
import app.route.InstallReferrerBridge;
import app.route.LogRecordBridge;
import app.route.OaidHelper;
import app.route.PrivacyState;
import app.route.PushInitializer;
import app.route.TaskBridge;

import app.callback.GameCallbackHelper;
import app.callback.SdkCallback;

import stat.report.Analytics;
import stat.report.NDStatisticHelper;
import stat.report.NetworkStats;

import usage.time.OnlineTimeAgent;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.RequestIntercepter;
import com.android.volley.VolleySingleton;

import remoteconfig.OnlineConfigManager;
import com.common.common.AppType;
import com.common.common.ErrorReporter;
import com.common.common.utils.DevicesUtils;
import com.common.route.privacy.PrivacyBaseProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class UserAppHelper {

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a reference
     * to a partly built instance.
     */
    private static volatile UserAppHelper instance;
    /**
     * Null until initApp runs. getApplication() returns this field, so preference helpers get a
     * null Application before then, and isExiting reports true.
     */
    private Application application = null;
    private boolean enabled = true;
    /**
     * Written by setForeground and read by isForeground; the lifecycle listener registered in
     * initApp does not touch it.
     */
    public boolean foreground;
    /**
     * Shared across the process; keeps the last non-null activity's class name and stays empty
     * until setCurrentActivity first receives one.
     */
    public static String currentActivityName = "";

    /**
     * Guards restoreAppInfo so the stored state is restored at most once per instance.
     */
    public boolean appInfoRestored = false;

    public static String deviceId;

    /**
     * One-way flag; this class only sets it to true, through markLaunchComplete.
     */
    private static boolean launchComplete = false;
    /**
     * Set by the first onAppStart call. exiting is set just before exitApp kills processes and
     * cleared by resetExiting.
     */
    public static boolean started = false;
    public static boolean exiting = false;

    private boolean debugEnabled = false;

    /**
     * Overwritten on every onAppStart call; initApp passes the Application, so after start-up this
     * is the application context.
     */
    public Context context = null;

    /**
     * notifyListeners tolerates this being null and skips null entries.
     */
    private List<LaunchTaskListener> listeners;
    /**
     * Task name to completion flag. It is a plain HashMap, so registration, notification and
     * checks need to happen on one thread.
     */
    private Map<String, Boolean> taskStates = new HashMap<>();

    /**
     * Callback shape invoked by notifyListeners, once per listener per call.
     */
    public interface LaunchTaskListener {
        void onLaunch();
    }

    /**
     * Skipped while exiting and before initApp, because isExiting is true without an Application.
     * This keeps state from being written during shutdown.
     */
    public void saveAppInfo() {
        if (!isExiting()) {
            AppStateStore.getInstance().saveState(getApplication());
            log("保存应用信息了");
        }
    }

    public void resetExiting() {
        exiting = false;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    /**
     * The Application is stored before anything else because later steps reach it through
     * getApplication(), for example onAppStart, getExecutor and isExiting.
     */
    public void initApp(Application application) {
        this.application = application;

        // 初始化自定义日志
        SdkLogger.initLogging(this.application);

        // 初始化ChannelInfo，获取产品名称和渠道号
        ChannelInfo.getInstance().init(this.application);

        // The service locator must exist before the lifecycle listener below can fire, since
        // onAppBackground looks up the privacy provider through it.
        ServiceLocator.init();

        // Activity stack and foreground/background switch, online time, launch counts
        application.registerActivityLifecycleCallbacks(ActivityLifecycleTracker.getInstance(application).getLifecycleCallbacks());
        // Maps background transitions to onAppBackground(true) and foreground transitions to
        // onAppBackground(false).
        ActivityLifecycleTracker.getInstance(application).addListener(new AppBackgroundListener() {
            @Override
            public void onEnterBackground() {
                onAppBackground(true);
            }

            @Override
            public void onEnterForeground() {
                onAppBackground(false);
            }
        });
        OnlineTimeAgent.start(application);
        LaunchDayTracker.getInstance().recordVersionLaunch(application);

        PrivacyState.init(this.application);

        // Route modules' start-up hooks; the GAID fetch blocks, so it runs off the main thread.
        onAppStart(this.application);
        OaidHelper.initIds(this.application);
        // The executor comes from a pool keyed by getAppTypeName(), so setAppType must already
        // have run if a non-default pool is wanted.
        getExecutor().execute(GaidBridge::initGaid);
        PushInitializer.initPush();
        InstallReferrerBridge.getInstance().initInstallReferrer();
        LogRecordBridge.startLogRecord(this.application);
        TaskBridge.executeLaunch();

        // Encryption data is pushed into Volley before the interceptor and the remote-config
        // request queue below are used.
        initEncryption();

        // The interceptor decides which Volley requests are reported and forwards each request's
        // start, success and failure to NetworkStats.
        VolleySingleton.registerIntercepter(new RequestIntercepter() {
            @Override
            public boolean isRequestOnIntercept(String url, String tag) {
                // A request is reported only when stats are enabled and its tag is on the white
                // list. Remote-config requests whose URL contains "appUpgrade" are excluded even
                // if whitelisted. For example, tag "remotecfg" with ".../appUpgrade" gives false,
                // while the same tag with another URL gives true only when the list holds
                // "remotecfg".
                boolean isNeed = false;
                if (!NetworkStats.getInstance().isEnabled()) {
                    return isNeed;
                }

                List<String> whiteTag = NetworkStats.getInstance().getWhiteList();
                // 过滤掉不进行上报的url
                if (tag != null && tag.equals("remotecfg")) {
                    SdkLogger.debugLog("COM-UserAppHelper", "CONFIG URL = " + url);
                    if (url.contains("appUpgrade")) {
                        return false;
                    }
                }
                if (tag != null && whiteTag.contains(tag)) {
                    isNeed = true;
                }
                return isNeed;
            }

            @Override
            public void networkOnStart(String url, String tag, String ip) {
                // A null or empty ip is normalised to "" so NetworkStats never receives null; each
                // forwarding callback below does the same.
                String ip1 = TextUtils.isEmpty(ip) ? "" : ip;
                NetworkStats.getInstance().onStart(url, ip1, tag);
            }

            @Override
            public boolean isNetworkReachable() {
                // Always reports the network as reachable, whatever the device state.
                return true;
            }

            @Override
            public void networkOnFail(String url, String netErr, String tryCount, int sessionTotalTime, String ip) {
                String ip1 = TextUtils.isEmpty(ip) ? "" : ip;
                // The failure callback carries no tag, so NetworkStats.onFail gets the retry count
                // and session time instead.
                NetworkStats.getInstance().onFail(url, ip1, netErr, tryCount, sessionTotalTime);
            }

            @Override
            public void networkOnSuccess(String url, String tag, int responseCode, String ip) {
                String ip1 = TextUtils.isEmpty(ip) ? "" : ip;
                NetworkStats.getInstance().onSuccess(url, ip1, tag, responseCode);
            }

            @Override
            public void networkOnCodeFail(String url, String netErr, String tryCout, String tag, int errorCode, String ip) {
                String ip1 = TextUtils.isEmpty(ip) ? "" : ip;
                NetworkStats.getInstance().onCodeFail(url, ip1, netErr, tryCout, tag, errorCode);
            }

            @Override
            public void networkOnTimeoutFail(String url, String netErr, String tag, int errorCode, String ip) {
                String ip1 = TextUtils.isEmpty(ip) ? "" : ip;
                NetworkStats.getInstance().onTimeoutFail(url, ip1, tag, errorCode);
            }
        });

        // 统计SDK：先预初始化事件通道，再启动整个统计栈
        NDStatisticHelper.preInit(this.application);
        Analytics.init(this.application, getExecutor());
        // refresh() is issued straight after init on Volley's shared queue, so its requests pass
        // through the interceptor registered above.
        OnlineConfigManager.init(this.application, VolleySingleton.getInstance(this.application).getRequestQueue()).refresh();
    }

    /**
     * A null activity is ignored and the previous name is kept.
     */
    public void setCurrentActivity(Activity activity) {
        if (activity != null) {
            currentActivityName = activity.getClass().getName();
        }
    }

    /**
     * Per-launch tasks (isLaunchByDay true) always start undone. Other tasks load the persisted
     * flag under "dbt_launcher_task_" plus the name. For example, "login" registered with false
     * after an earlier run completed it starts as done. Registering the same name again overwrites
     * its state.
     */
    public void registerLaunchTask(String taskName, boolean isLaunchByDay) {
        boolean isTaskDone = false;
        if (!isLaunchByDay) {
            String prefKey = "dbt_launcher_task_" + taskName;
            isTaskDone = PrefStore.getInstance().getBoolean(getApplication(), prefKey, false);
        }
        taskStates.put(taskName, isTaskDone);
        logDebug("COM-UserAppHelper", "注册启动任务(任务名称:" + taskName + ",是否每次启动任务:" + isLaunchByDay + ",是否完成:" + isTaskDone + ")");
    }

    public boolean isForeground() {
        return foreground;
    }

    public void clearCache() {
        AppStateStore.getInstance().clearCache(getApplication());
    }


    /**
     * A task already marked done returns early and nothing is written again. An unregistered name
     * is added as done. Only when isLaunchByDay is false is the flag persisted, so the same flag
     * as at registration should be passed.
     */
    public void notifyLaunchTaskDone(String taskName, boolean isLaunchByDay) {
        if (taskStates.containsKey(taskName) && taskStates.get(taskName)) {
            return;
        }
        taskStates.put(taskName, true);
        if (!isLaunchByDay) {
            String prefKey = "dbt_launcher_task_" + taskName;
            PrefStore.getInstance().putBoolean(getApplication(), prefKey, true);
        }
        logDebug("COM-UserAppHelper", "启动任务通知完成(任务名称:" + taskName + ",是否每次启动任务:" + isLaunchByDay + ")");
    }

    /**
     * Returns true when no tasks are registered. A null value counts as undone, and the loop stops
     * at the first undone task after logging its name.
     */
    public boolean isAllLaunchTasksDone() {
        if (taskStates.size() == 0) {
            logDebug("COM-UserAppHelper", "没有注册启动任务");
            return true;
        }
        for (Map.Entry<String, Boolean> entry : taskStates.entrySet()) {
            if (entry.getValue() != null && entry.getValue()) {
                continue;
            }
            if (entry.getKey() != null) {
                logDebug("COM-UserAppHelper", "启动任务未完成(taskName:" + entry.getKey() + ")");
            }
            return false;
        }
        return true;
    }


    public boolean isAppInfoRestored() {
        return appInfoRestored;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Listeners are called in list order on the caller's thread.
     */
    public void notifyListeners() {
        if (this.listeners != null) {
            for (LaunchTaskListener launchTaskListener : listeners) {
                if (launchTaskListener != null) {
                    launchTaskListener.onLaunch();
                }
            }
        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * The flag is set only after restoreState returns, so if that call throws, a later call tries
     * again.
     */
    public void restoreAppInfo() {
        if (!appInfoRestored) {
            AppStateStore.getInstance().restoreState(getApplication());
            appInfoRestored = true;
            log("还原应用信息了");
        }
    }

    /**
     * started is static and logged once per process; context is replaced on every call.
     */
    public void onAppStart(Context context) {
        if (!started) {
            log("app started...");
            started = true;
        }
        this.context = context;
    }

    public static void markLaunchComplete() {
        launchComplete = true;
    }

    public static boolean isLaunchComplete() {
        return launchComplete;
    }

    /**
     * The log helpers below all route through SdkLogger: log and logDebug go to its debug channel,
     * logWarn to its error channel.
     */
    @Deprecated
    public static void log(String msg) {
        SdkLogger.debugLog("COM-UserAppHelper", msg);
    }

    @Deprecated
    public static void logWarn(String msg) {
        SdkLogger.logError("COM-UserAppHelper", msg);
    }

    @Deprecated
    public static void logDebug(String tag, String msg) {
        SdkLogger.debugLog(tag, msg);
    }

    /** The privacy module hears the app going to the background or coming back, and so does the game once its scene is up. */
    private static void onAppBackground(boolean background) {
        // A missing privacy provider is skipped silently. The game is told only after GameManager
        // holds a context, meaning the game scene is up.
        PrivacyBaseProvider privacyBaseProvider = ServiceLocator.getInstance().getProvider(PrivacyBaseProvider.class);
        if (privacyBaseProvider != null) {
            privacyBaseProvider.setAppEnterBackgroundState(background);
        }
        if (GameManager.getInstance().getContext() != null) {
            // The object from GameCallbackHelper.create() is cast, so it must implement
            // SdkCallback or a ClassCastException follows.
            SdkCallback game = (SdkCallback) GameCallbackHelper.create();
            if (background) {
                game.onAppEnterBackground();
            } else {
                game.onAppEnterForeground();
            }
        }
    }

    /**
     * Cache clearing and the close events happen before any process is killed. exiting is set
     * before killAppProcesses so a saveAppInfo call during teardown does nothing. System.exit(0)
     * still runs if the current process was not among those killed.
     */
    public void exitApp() {
        log("app exit..");
        getInstance().clearCache();
        ErrorReporter.onEvent("app", "app_close");
        ErrorReporter.onNewEvent("app_close");
        OnlineTimeAgent.getInstance().onAppExit();
        ProcessHelper.stopApp(getApplication());
        UserAppHelper.exiting = true;
        killAppProcesses(getApplication());
        System.exit(0);
    }

    /**
     * A missing Application counts as exiting, so callers such as saveAppInfo skip work before
     * initApp.
     */
    public static boolean isExiting() {
        if (getApplication() == null) {
            return true;
        }
        return exiting;
    }

    /**
     * Matching PIDs are collected first and killed afterwards. PID 0 is skipped. Any exception,
     * such as a missing service, is printed and swallowed, so exitApp continues to System.exit.
     */
    public static void killAppProcesses(Context context) {
        if (context == null) {
            return;
        }

        try {
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                    .getRunningAppProcesses();
            Iterator<ActivityManager.RunningAppProcessInfo> iterator = null;
            if (appProcesses != null && !appProcesses.isEmpty())
                iterator = appProcesses.iterator();

            if (null != iterator) {
                List<Integer> pids = new ArrayList<Integer>();
                String packageName = context.getPackageName();

                while (iterator.hasNext()) {
                    ActivityManager.RunningAppProcessInfo appProcess = iterator
                            .next();

                    // The match is exact: a process named after the package matches, while one
                    // named package plus ":push" does not.
                    if (appProcess.processName.equals(packageName)) {
                        pids.add(appProcess.pid);
                    }
                }

                for (int pid : pids) {
                    if (0 != pid) {
                        SdkLogger.debugLog("COM-BaseActivity", "killProcess：" + pid);
                        android.os.Process.killProcess(pid);
                    }
                }

            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Deprecated
    public static void saveString(Context context, String key) {
        ValueStore.getInstance().putString(context, key);
    }

    @Deprecated
    public static String getAppChannel() {
        return ChannelInfo.getInstance().getChannel();
    }

    @Deprecated
    public static String getProductName() {
        return ChannelInfo.getInstance().getProductName();
    }

    /**
     * Reads a static flag on ChannelConfig; this class does not set it.
     */
    public static boolean isTestChannel() {
        return ChannelConfig.testChannel;
    }

    @Deprecated
    public static String getChannel() {
        return AppUtils.getChannelName();
    }

    @Deprecated
    public static String getSessionId() {
        return AppUtils.getSessionId(getApplication());
    }

    /**
     * Return current application.
     *
     * @return An application instance.
     */
    public static Application getApplication() {
        // Goes through getInstance(), so calling this first creates the instance, with a null
        // application until initApp.
        return UserAppHelper.getInstance().application;
    }

    /**
     * Double-checked locking: the unsynchronised check keeps later calls lock-free, and the second
     * check inside the lock stops two threads both creating an instance.
     */
    public static UserAppHelper getInstance() {
        if (instance == null) {
            synchronized (UserAppHelper.class) {
                if (instance == null) {
                    instance = new UserAppHelper();
                }
            }
        }
        return instance;
    }

    @Deprecated
    public static void handleIntent(Intent intent) {
        AppStateStore.getInstance().processIntent(intent);
    }

    @Deprecated
    public static void removeStoredValue(String key) {
        AppStateStore.getInstance().remove(key);
    }

    @Deprecated
    public static void saveBooleanValue(Context context, String key, boolean value) {
        ValueStore.getInstance().putBoolean(context, key, value);
    }


    @Deprecated
    public static void sendStatEvent(Context context, String category, String param) {
        EventTracker.getInstance().trackEvent(context, category, param);
    }

    @Deprecated
    public static List<Activity> getActivityStack() {
        return ActivityLifecycleTracker.getInstance(getApplication()).getActivityList();
    }

    @Deprecated
    public static Activity getTopActivity() {
        return ActivityLifecycleTracker.getInstance(getApplication()).getTopActivity();
    }

    @Deprecated
    public static boolean isActivityAlive() {
        return ActivityLifecycleTracker.getInstance(getApplication()).isInForeground();
    }

    @Deprecated
    public static String getNetworkType() {
        return DevicesUtils.getNetworkType();
    }

    @Deprecated
    public static String getAppVersion(Context context) {
        return AppVersionProvider.getInstance().getVersionName(context);
    }

    @Deprecated
    public static String getPackageName(Context context) {
        return AppUtils.getPackageName(context);
    }

    @Deprecated
    public static String getOsVersion() {
        return DevicesUtils.getDeviceName();
    }

    @Deprecated
    public static String getDeviceSerial(Context context) {
        return DevicesUtils.getDeviceSerial(context);
    }

    @Deprecated
    public static String getRegion(Context context) {
        return DevicesUtils.getDeviceIdentifier(context);
    }

    public static String getMacAddress(Context context) {
        return DevicesUtils.getDeviceToken(context);
    }

    @Deprecated
    public static String getDeviceUuid() {
        return DevicesUtils.getDeviceUuid();
    }

    @Deprecated
    public static String getDeviceId(boolean forPrepareDataReporting) {
        return DevicesUtils.getDeviceInfo(forPrepareDataReporting);
    }

    @Deprecated
    public static ExecutorService getExecutor() {
        return ExecutorHelper.getPool(getAppTypeName()).getExecutor();
    }

    @Deprecated
    public static boolean isLogEnabled() {
        return SdkLogger.isEnabled();
    }

    /**
     * Stores the raw value under "COM-game-debug"; getDebugStatus reads the same key.
     */
    public static void setDebugStatus(int debug) {
        logDebug("COM-UserAppHelper", "setAppDebugStatic---debug:" + debug);
        setIntPref("COM-game-debug", debug);
    }

    /**
     * @return 0：不调试；1：调试
     */
    public static int getDebugStatus(int debugLevel) {
        // Level 1 returns the stored value unchanged, so any int may come back. Level 2 and
        // unknown levels return 0. Level 3 returns 1 only when the stored value is 1 and logging
        // is enabled. For example, with 1 stored and logging off, level 1 gives 1 but level 3
        // gives 0.
        boolean debugMode = false;
        int debugStatus = 0;
        switch (debugLevel) {
            case 1:
                debugStatus = getIntPref("COM-game-debug", 0);
                break;
            case 2:
                break;
            case 3:
                debugMode = 1 == getIntPref("COM-game-debug", 0) && isLogEnabled();
                debugStatus = debugMode ? 1 : 0;
                break;
        }
        logDebug("COM-UserAppHelper", "getAppDebugStatic---debugLevel:" + debugLevel + ",result:" + debugStatus);
        return debugStatus;
    }

    @Deprecated
    public static String getStringPref(String key, String defValue) {
        return PrefStore.getInstance().getString(getApplication(), key, defValue);
    }

    @Deprecated
    public static Map<String, Object> getStoredMap(String key) {
        return AppStateStore.getInstance().loadMap(key);
    }

    @Deprecated
    public static boolean getBooleanPref(String key, boolean defValue) {
        return PrefStore.getInstance().getBoolean(getApplication(), key, defValue);
    }

    @Deprecated
    public static int getIntPref(String key, int defValue) {
        return PrefStore.getInstance().getInt(getApplication(), key, defValue);
    }

    @Deprecated
    public static void setStringPref(String key, String value) {
        PrefStore.getInstance().putString(getApplication(), key, value);
    }

    @Deprecated
    public static void setBooleanPref(String key, boolean value) {
        PrefStore.getInstance().putBoolean(getApplication(), key, value);
    }

    @Deprecated
    public static void setIntPref(String key, int value) {
        PrefStore.getInstance().putInt(getApplication(), key, value);
    }

    @Deprecated
    public static void removeSharedValue(Context context, String key) {
        ValueStore.getInstance().remove(context, key);
    }

    @Deprecated
    public static void removeValue(String key) {
        ValueStore.getInstance().removeKey(key);
    }

    @Deprecated
    public static void reportError(String errorMsg) {
        ErrorReporter.reportError(getApplication(), errorMsg);
    }

    @Deprecated
    public static boolean isEmulator() {
        return DevicesUtils.isEmulator();
    }

    @Deprecated
    public static String getAppCode(Context context) {
        return FileHelper.getCode(context);
    }

    @Deprecated
    public static Uri getFileUri(Context context, File apkFile) {
        return FileHelper.getUri(context, apkFile);
    }

    @Deprecated
    public static String getAppDataPath() {
        return AppStateStore.getInstance().getDataDir();
    }

    @Deprecated
    public static void setDevMode(boolean isDevMode) {
        AppUtils.setDevMode(isDevMode);
    }

    @Deprecated
    public static void setPushEnabled(boolean enabled) {
        Analytics.setPushEnabled(enabled);
    }

    /**
     * Returns -2 until setCertificationStatus has written the "DBTCertificationInfo" key.
     */
    public static int getCertificationInfo() {
        return UserAppHelper.getIntPref("DBTCertificationInfo", -2);
    }

    public static void setCertificationStatus(int status) {
        UserAppHelper.setIntPref("DBTCertificationInfo", status);
    }

    @Deprecated
    public static boolean hasFile(Context context, String path) {
        return InstallTimeProvider.getInstance().hasFile(context, path);
    }

    @Deprecated
    public static int getFileType(Context context, File apkFile) {
        return InstallTimeProvider.getInstance().getFileType(context, apkFile);
    }

    @Deprecated
    public static long getInstallTime() {
        return InstallTimeProvider.getInstance().getInstallTime(getApplication());
    }

    @Deprecated
    public boolean isAppInstalled(String appCode) {
        return AppUtils.isInstalled(getApplication(), appCode);
    }

    public static String getAppKey() {
        return AppKeys.getInstance().getUmengAppKey();
    }

    /**
     * getExecutor picks its pool by this name, so changing the type with setAppType switches the
     * pool for later getExecutor calls.
     */
    public static String getAppTypeName() {
        return ChannelConfig.appType.name;
    }

    public static void setAppType(AppType appType) {
        ChannelConfig.appType = appType;
    }

    @Deprecated
    public static String getChannelCode() {
        return ChannelInfo.getInstance().getChannel();
    }

    /**
     * 华为渠道才获取华为广告的标识
     */
    public static boolean isHuaweiAdsEnabled() {
        // The channel test is a case-sensitive substring check; a matching channel still needs the
        // "HWAds" constant to be true, and it defaults to false.
        String channelCode = ChannelInfo.getInstance().getChannel();
        if (channelCode.contains("huawei")) {
            return ConstantReader.getAdsBoolean("HWAds", false);
        }
        return false;
    }

    private void initEncryption() {
        // The online parameter goes through AdHelper.parseInt with 1 as its fallback argument, and
        // only a result of exactly 1 turns encryption on.
        int enableApisixEncrypt = AdHelper.parseInt(ErrorReporter.getOnlineConfigParams("enable_apisix_encrypt"), 1);
        boolean encryptEnabled = enableApisixEncrypt == 1;
        if (encryptEnabled) {
            // The three values are read with empty-string defaults and handed to Volley together;
            // Volley is not called when encryption is off.
            String appId = ConstantReader.getAdsString("APISIX_APPID", "");
            String apiKey = ConstantReader.getAdsString("APISIX_KEY", "");
            String publicKey = ConstantReader.getAdsString("APISIX_PUBLIC_KEY", "");
            VolleySingleton.initEncryptionData(appId, apiKey, publicKey);
        }
    }

}
