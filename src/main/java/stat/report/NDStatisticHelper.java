/*
 * Builds a static, process-wide layer over two reporting engines: EventStatistic for events and
 * UserInfoStatistic for user attributes. Initialization first collects device-level global
 * properties. It then installs providers for the send interval, the clock and per-batch global
 * parameters, plus a RemoteService that posts batches through Volley and maps server codes to
 * success or ServiceUnavailableException. Event sends share a small failover state: enough
 * consecutive failures on the normal endpoint switch to a backup mode, which adds line_type and
 * uses a shorter interval, and any response whose code is read resets it. All state lives in
 * static fields, so initStatistics must run before recordEvent and initUserInfo before
 * flushUserInfo.
 */
package stat.report;

import app.perf.IntParser;
import app.perf.AppKeys;
import app.perf.ChannelInfo;
import app.route.GaidBridge;
import app.perf.GlRendererType;
import app.perf.InstallTimeProvider;
import app.perf.LaunchDayTracker;
import app.perf.PrefStore;
import app.perf.SdkLogger;
import app.perf.RequestCrypto;
import app.perf.ZoneOffsetProvider;
import app.helper.ConstantReader;
import app.helper.UserAppHelper;
import clock.TimeHelper;
import net.NetworkChecker;
import statistic.JsonMerger;
import statistic.StatKeys;
import statistic.StatLog;
import usage.time.OnlineTimeAgent;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.EncryptTool;
import com.android.volley.Request;
import com.android.volley.VolleyLog;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.common.common.AppType;
import com.common.common.ErrorReporter;
import com.common.common.HostConstants;
import com.common.common.utils.ArrayMap;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.LocaleUtils;
import com.common.newstatistic.DeviceInfoCollector;
import com.common.newstatistic.EventStatistic;
import com.common.newstatistic.NDConfig;
import com.common.newstatistic.UserInfoStatistic;
import com.common.newstatistic.utils.RemoteService;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;

import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the global, user-info and failover state below lives for the whole
 * process and is shared by all callers.
 */
public class NDStatisticHelper {

    /**
     * Read once by isPreInitEnabled from the ads constant canPreInitNDStatisticSDK, which defaults
     * to true, and then kept for the process.
     */
    private static Boolean preInitEnabled;
    /**
     * Cached user temp properties. loadTempProps refreshes them and getUserProps reads them,
     * falling back to the SharedPreferences copy when this is null.
     */
    private static JSONObject tempProps;
    private static SharedPreferences prefs;
    private static String adzAppId;
    private static boolean initialized;
    /**
     * Normal send interval in milliseconds. -1 means it has not been read yet, which makes the
     * interval provider load ndstatistics_send_interval.
     */
    private static int reportInterval = -1;
    /**
     * Last switch-send interval seen, kept only so a change in the online value is logged once.
     */
    private static int switchSendInterval = -1;
    private static boolean userInfoInitialized;
    private static Boolean isUserRegister;
    /**
     * Reason code sent as _trigger_type with the next user-info report. It is 1 when no version
     * was saved, 5 after a version change, or whatever setUserInfo passes, and it is cleared to 0
     * once read.
     */
    private static int triggerType;
    /**
     * Last configured switch-send count, -1 until first read; used only to log changes.
     */
    private static int lastSwitchSendCount = -1;

    // 常规域名连续请求失败次数
    private static int normalDomainCount = 0;
    // 是否开始备用域名请求
    private static boolean backupDomainActive = false;

    /**
     * Set at the end of initStatistics. Until then advanceRequestState ignores failures, so the
     * failover counter stays at zero during setup.
     */
    private static boolean dispatchReady = false;
    /**
     * Device-level properties built once in init and merged into the global parameters of every
     * event batch.
     */
    private static JSONObject globalProps;
    /**
     * Pending user attributes from setUserInfo. They are merged into the next built user-info
     * object and then set to null, so they go out once.
     */
    private static JSONObject userInfo = new JSONObject();
    private static JSONObject userInfoProps;

    /**
     * Flushes the user-info engine, not the event queue; flushStatisticData is the call that
     * flushes events.
     */
    public static void flushEvents() {
        UserInfoStatistic.getInstance().flush();
    }

    public static int getReportInterval() {
        return reportInterval;
    }

    /**
     * Reads nds_switch_send_count (default 2) and returns one less, because countNormalRequest
     * compares the counter before incrementing it with >=. With the default: first failure, 0>=1
     * is false and the counter becomes 1; second failure, 1>=1 is true and backup mode starts. So
     * the configured value is the number of consecutive failures that trigger the switch.
     */
    private static int getSwitchSendCount () {
        String hostSwitchCount = ErrorReporter.getOnlineConfigParams("nds_switch_send_count");
        int count = IntParser.toInt(hostSwitchCount, 2);
        if (count != lastSwitchSendCount) {
            lastSwitchSendCount = count;
            logInfo("当前最新的 NDS 请求 HOST SWITCH 次数即将生效 = " + count);
        }
        return lastSwitchSendCount - 1;
    }

    private static void logInfo(String logInfo) {
        SdkLogger.debugLog("COM-NDStatisticHelper", logInfo);
    }

    /**
     * Runs initStatistics early only when pre-init is enabled and nothing has been initialized
     * yet. The initialized flag makes repeated calls no-ops.
     */
    public static void preInit(Context context) {
        if (!isPreInitEnabled()) {
            return;
        }
        if (!initialized) {
            logInfo("预初始化SDK");
            initStatistics(context);
        }
    }

    private static boolean isPreInitEnabled() {
        if (preInitEnabled == null) {
            preInitEnabled = ConstantReader.getAdsBoolean("canPreInitNDStatisticSDK", true);
        }
        return preInitEnabled;
    }

    public static String getAppId(){
        return getAdzAppId();
    }

    /**
     * Fetched from ErrorReporter on first use and kept. A null result is not cached, so it is
     * fetched again on the next call.
     */
    private static String getAdzAppId() {
        if (adzAppId == null) {
            adzAppId = ErrorReporter.getAdzConfigAppId();
        }
        return adzAppId;
    }

    /**
     * Refreshes the in-memory temp props and drops userPropsCache so getUserProps rebuilds its
     * filtered map. It also persists the raw string under NDS_USE_TEMP_PROPS so a later process
     * can restore it.
     */
    private static void loadTempProps() {
        // 更新内存缓存
        tempProps = UserInfoStatistic.getInstance().getTempProps();
        userPropsCache = null;
        // 更新SP缓存
        String data = UserInfoStatistic.getInstance().getTempPropsString();
        PrefStore.getInstance().putString("NDS_USE_TEMP_PROPS", data);
    }

    /**
     * Turns null and "" into null. Callers pass the result to JSONObject.put, where a null value
     * removes the key, so empty fields are left out instead of being sent as "".
     */
    public static String toNullableString(String origin) {
        if (origin != null && !"".equals(origin)) {
            return origin;
        }
        return null;
    }

    /**
     * globalProps is built before anything else because the global-params provider installed by
     * initStatistics merges it into each batch. When pre-init is enabled, init expects preInit to
     * have run initStatistics already and does not repeat it.
     */
    public static void init(Context context) {
        logInfo("正式初始化SDK");
        globalProps = buildDeviceInfo(context);
        logInfo("全局属性加载完成 " + globalProps.toString());
        if (!isPreInitEnabled()) {
            initStatistics(context);
        }
        EventStatistic.getInstance().start(context);
        initUserInfo(context);
    }

    public static JSONObject getGlobalProps() {
        return globalProps;
    }

    /**
     * Collects one JSONObject of device, channel and app identifiers that forms the base of every
     * event batch. A failing put is only printed, so a partly filled object can be returned.
     */
    private static JSONObject buildDeviceInfo(Context cxt) {
        Map<String, Object> baseInfoMap = DeviceInfoCollector.getInstance(cxt).getBaseInfo();
        String mac = DevicesUtils.getMacAddress(cxt);
        String androidId = DevicesUtils.getAndroidId();
        String IMEI = DevicesUtils.getImei();
        String IMSI = DevicesUtils.getImsi();
        String devSN = DevicesUtils.getSerialNumber();
        // Install time is formatted in Asia/Shanghai whatever the device zone is; for example, an
        // install time of 0 ms formats as 19700101 08:00:00.000.
        TimeZone timeZone = TimeZone.getTimeZone("Asia/Shanghai");

        long firstInstallTime = InstallTimeProvider.getInstance().getFirstInstallTime(cxt);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd HH:mm:ss.SSS", Locale.CHINA);
        dateFormat.setTimeZone(timeZone);
        String firstInstallTimeStr = dateFormat.format(new Date(firstInstallTime));

        String lang = DevicesUtils.getLanguage(cxt);
        int isBroken = DevicesUtils.isRooted() ? 1 : 0;
        int ifTablet = DevicesUtils.isTablet(cxt) ? 1 : 0;
        float zoneOffset = ZoneOffsetProvider.getZoneOffset();
        JSONObject baseObj = new JSONObject();
        try {
            // SDK-type apps identify themselves with the unique id from AppKeys and others with
            // the app key; initUserInfo uses the same split for the user-info app id.
            if (AppType.SDK.equals(UserAppHelper.getAppTypeName())) {
                baseObj.put(StatKeys.EVENT_APP_ID, AppKeys.getAppUniqueId(UserAppHelper.getApplication()));
            } else {
                baseObj.put(StatKeys.EVENT_APP_ID, UserAppHelper.getAppKey());
            }
            baseObj.put("_dev_id", DevicesUtils.getDeviceId(false));
            baseObj.put("_user_id", "");
            baseObj.put("_mfr", baseInfoMap.get("_mfr"));
            baseObj.put("_brand", baseInfoMap.get("_brand"));
            baseObj.put("_ori_chnl", UserAppHelper.getProductName());
            baseObj.put("_chnl2_flag", ChannelInfo.getInstance().getChannel2Flag());
            baseObj.put("_chnl", UserAppHelper.getAppChannel());
            baseObj.put("_pkg", UserAppHelper.getPackageName(cxt));
            baseObj.put("_mac", mac);
            baseObj.put("_ad_id", getAdzAppId());
            baseObj.put("_imei", IMEI);
            baseObj.put("_imsi", IMSI);
            baseObj.put("_devsn", devSN);
            baseObj.put("_andr_id", androidId);
            // 渠道分组
            baseObj.put("_chnl_group", ChannelInfo.getInstance().getChannelGroup());
            baseObj.put("_zone_offset", zoneOffset);
            // In register-event mode, app version, OS version and carrier go into the global base
            // once. Otherwise buildEventParams adds them to each event instead.
            if (isUserRegisterEvent()) {
                baseObj.put("_app_ver", UserAppHelper.getAppVersion(cxt));
                baseObj.put("_os_ver", baseInfoMap.get("_os_ver"));
                baseObj.put("_carrier", baseInfoMap.get("_carrier"));
            }
            baseObj.put("_chnl_flag", ChannelInfo.getInstance().getChannelFlag());
            baseObj.put("_chnl_country", ChannelInfo.getInstance().getChannelCountry());
            baseObj.put("_chnl_azb", ChannelInfo.getInstance().getChannelAzb());
            baseObj.put("_chnl_ab", ChannelInfo.getInstance().getChannelAb());
            baseObj.put("opengl_es_type", GlRendererType.getGlEsType(UserAppHelper.getTopActivity()));
            baseObj.put("_lang", lang);
            baseObj.put("_if_tablet", ifTablet);
            baseObj.put("_is_broken", isBroken);
            baseObj.put("_fst_open_time", firstInstallTimeStr);
            // 标志是否是aar包接入
            if (AppType.SDK.equals(UserAppHelper.getAppTypeName())) {
                baseObj.put("proxy", "1");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * Posts the user-info payload as form params (ENCODE_DATA and sign from buildParams) and
     * blocks the calling thread on the Volley future until a response or error arrives. Framework
     * encryption is off for the test server. Returns the response string, or null on interrupt or
     * on any Volley error, which the caller reports as Bad Request.
     */
    private static Object sendPlainRequest(final Context context, String url, String param, final boolean isTestServer) {

        RequestFuture<String> future = RequestFuture.newFuture();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, future, future) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                return buildParams(param);
            }

            @Override
            public String getBizName() {
                return HostConstants.EVENT.getBizName();
            }

            @Override
            public boolean useFrameworkEncryption() {
                return !isTestServer;
            }
        };
        stringRequest.setTag("NDStatisticsThread");
        // Sets a 5000 ms timeout, zero retries and a zero backoff multiplier, so each request is
        // tried exactly once. Resending is left to the statistic engine and the failover logic.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                0,
                0));
        VolleySingleton.getInstance(context).addToRequestQueue(stringRequest);

        try {
            return future.get();
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller's thread can still see the interruption
            // after null is returned.
            Thread.currentThread().interrupt();
            return null;
        } catch (ExecutionException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Picks the API version from the mode and the flag: register-event mode with forceV4 gives
     * 4.0, register-event mode without it gives 3.8, and anything else gives 3.5. RequestCrypto
     * encodes and signs the JSON; if signing throws, the map is returned without sign.
     */
    private static Map<String, String> buildUserApiParams(String jsonData, boolean forceV4) {
        Map<String, String> params = new HashMap<>();
        String apiVersion;
        if (isUserRegisterEvent()) {
            if (forceV4) {
                apiVersion = "4.0";
            } else {
                apiVersion = "3.8";
            }
        } else {
            apiVersion = "3.5";
        }
        logInfo("【NDStatistic】 Current Use Api Version = " + apiVersion);
        params.put("apiVer", apiVersion);
        String encrypt = RequestCrypto.encode(jsonData);
        params.put("ENCODE_DATA", encrypt);
        try {
            String md5 = RequestCrypto.sign(jsonData);
            params.put("sign", md5);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Uses the same blocking pattern as sendPlainRequest, but sends the params as a JSON body
     * instead of form fields. The isFlushEvent argument receives the forceV4 flag from the
     * RemoteService and affects only the API version.
     */
    private static Object sendRequest(final Context context, String url, String param,
                                      final boolean isTestServer, final boolean isFlushEvent) {

        RequestFuture<String> future = RequestFuture.newFuture();
        // The params are built once, outside the request, so getBody and getParams always return
        // the same encoded and signed map.
        final Map<String, String> params = buildUserApiParams(param, isFlushEvent);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, future, future) {
            @Override
            public String getBizName() {
                return HostConstants.EVENT.getBizName();
            }

            // Turns the param map into a flat JSON object. Off the test server, the string is
            // AES-encrypted with the request's random key before UTF-8 encoding. Returns null only
            // if UTF-8 is unsupported.
            @Override
            public byte[] getBody() throws AuthFailureError {
                Map<String, String> params = getParams();
                JSONObject jsonObject = new JSONObject();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    try {
                        jsonObject.put(entry.getKey(), entry.getValue());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                String bodyEntity = jsonObject.toString();
                SdkLogger.debugLog("COM-NDStatisticHelper", "【NDStatistic】 request json string = " + bodyEntity);
                try {
                    return useFrameworkEncryption() ?
                            EncryptTool.encryptDataWithAES_ECB_PKCS7Padding(bodyEntity, getRandomKey()).getBytes("utf-8") :
                            bodyEntity.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", bodyEntity, "utf-8");
                    return null;
                }
            }

            @Override
            public String getBodyContentType() {
                return String.format("application/json; charset=%s", "utf-8");
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header = new HashMap<String, String>(super.getHeaders());
                header.put("Charset", "UTF-8");
                header.put("Accept-Encoding","gzip,deflate");
                header.put("Content-Encoding", "gzip");
                header.put("Content-Type", "application/json");
                return header;
            }

            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                return params;
            }

            @Override
            public boolean useFrameworkEncryption() {
                return !isTestServer;
            }
        };

        stringRequest.setTag("NDStatisticsThread");
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                0,
                0));
        VolleySingleton.getInstance(context).addToRequestQueue(stringRequest);

        try {
            return future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        } catch (ExecutionException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Filtered view of tempProps built by getUserProps; loadTempProps sets it to null to force a
     * rebuild.
     */
    public static Map<String, Object> userPropsCache = null;

    /**
     * Forwards to the event engine only after initStatistics; before that the call does nothing.
     */
    public static void flushStatisticData() {
        if (initialized) {
            EventStatistic.getInstance().flush();
        }
    }

    /**
     * Like flushStatisticData, stopping is skipped entirely before initStatistics has run.
     */
    public static void stopSending() {
        if (initialized) {
            EventStatistic.getInstance().stop();
        }
    }

    /**
     * Drops the event with a log when the layer is not initialized, and also when eventContent is
     * not a JSON object string. Otherwise it enriches the event through buildEventParams and hands
     * it to the engine.
     */
    public static void recordEvent(String eventName, String eventContent) {
        if (!initialized) {
            logInfo("统计SDK未初始化，丢弃传入事件" + eventName);
            StatLog.log("COM-NDStatisticHelper", "");
            return;
        }
        try {
            JSONObject contentJson = new JSONObject(eventContent);
            JSONObject params = buildEventParams(UserAppHelper.getApplication(), contentJson);
            EventStatistic.getInstance().recordEvent(eventName, params);
        } catch (JSONException e) {
            e.printStackTrace();
            logInfo("Json Format Error!");
        }

    }

    /**
     * Applies the same checks and enrichment as recordEvent, but hands the event to the engine's
     * recordEventDirect path.
     */
    public static void recordEventDirect(String eventName, String eventContent) {
        if (!initialized) {
            logInfo("统计SDK未初始化，丢弃传入事件" + eventName);
            StatLog.log("COM-NDStatisticHelper", "");
            return;
        }
        try {
            JSONObject contentJson = new JSONObject(eventContent);
            JSONObject params = buildEventParams(UserAppHelper.getApplication(), contentJson);
            EventStatistic.getInstance().recordEventDirect(eventName, params);
        } catch (JSONException e) {
            e.printStackTrace();
            logInfo("Json Format Error!");
        }
    }

    /**
     * Builds per-event fields and then merges the caller's data into them. user_day and user_24h
     * are added only when LaunchDayTracker reports an active user for the current launch day.
     */
    private static JSONObject buildEventParams(Context cxt,
                                               JSONObject eventData) {
        int launchDay = ErrorReporter.getLauncherDays(cxt);
        boolean isActiveUser = LaunchDayTracker.getInstance().initDayTracking(launchDay);
        Map<String, Object> deviceInfo = DeviceInfoCollector.getInstance(cxt).getBaseInfo();
        JSONObject allEvents = new JSONObject();
        try {
            allEvents.put("_day", launchDay);
            allEvents.put("network_status", NetworkChecker.getInstance().getNetworkStatus(cxt));

            if (isActiveUser) {
                int userDay = LaunchDayTracker.getInstance().getPlainLaunchDay(launchDay);
                int userDay24H = LaunchDayTracker.getInstance().getLaunchDay24h(launchDay);
                allEvents.put("user_day", userDay);
                allEvents.put("user_24h", userDay24H);

            }

            // Mirror image of buildDeviceInfo: outside register-event mode the global base lacks
            // version, OS, carrier and network type, so they travel with each event.
            if (!isUserRegisterEvent()) {
                allEvents.put("_app_ver", UserAppHelper.getAppVersion(cxt));
                allEvents.put("_os_ver", deviceInfo.get("_os_ver"));
                allEvents.put("_carrier", deviceInfo.get("_carrier"));
                allEvents.put("_network_type", DeviceInfoCollector.getInstance(cxt)
                        .getNetworkType());
            } else {
                allEvents.put("_app_ver", UserAppHelper.getAppVersion(cxt));
                String activeDurationTime = OnlineTimeAgent.getInstance().loadStoredTime();
                // Long.parseLong requires the stored online time to be a decimal string.
                allEvents.put("_active_duration", Long.parseLong(activeDurationTime));
            }

            if (eventData != null) {
                JsonMerger.merge(eventData, allEvents);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return allEvents;
    }

    /**
     * Compares the saved version with the current one and records why a report is needed in
     * triggerType: 1 when nothing was saved, 5 when they differ. It saves nothing itself;
     * checkAndSaveVersion does that.
     */
    private static boolean needsVersionCheck(Context cxt) {
        String saveVersion = getSavedRequestVersion(cxt);
        String version = UserAppHelper.getAppVersion(cxt);
        if (saveVersion == null) {
            triggerType = 1;
            return true;
        }
        if (!saveVersion.equals(version)) {
            triggerType = 5;
            return true;
        }
        return false;
    }

    public static boolean isVersionChanged(Context cxt) {
        return needsVersionCheck(cxt);
    }

    public static void checkAndSaveVersion(Context cxt) {
        saveVersionIfChanged(cxt);
    }

    public static int setReportInterval(int interval) {
        reportInterval = interval;
        return interval;
    }

    /**
     * Entry point for a failed event send; the failover step itself is in advanceRequestState.
     */
    public static void handleRequestFailure() {
        advanceRequestState();
    }

    /**
     * Read by the interval provider and the event RemoteService to pick the backup interval and
     * the line_type tagging.
     */
    public static boolean isBackupDomain() {
        return backupDomainActive;
    }

    public static int getSwitchSendIntervalMs() {
        return fetchSwitchSendInterval();
    }

    public static void resetDomainState() {
        resetToNormalDomain();
    }

    /**
     * Reads nds_switch_send_interval, with a 2000 ms default, on every call. An online change
     * therefore takes effect the next time the interval is queried in backup mode.
     */
    private static int fetchSwitchSendInterval() {
        String hostSwitch = ErrorReporter.getOnlineConfigParams("nds_switch_send_interval");
        int interval = IntParser.toInt(hostSwitch, 2000);
        if (interval != switchSendInterval) {
            switchSendInterval = interval;
            logInfo("当前最新的 NDS 请求 HOST SWITCH 间隔即将生效 = " + interval);
        }
        return switchSendInterval;
    }

    /**
     * Drops pending user attributes so the next built user-info object carries only device fields.
     */
    public static void clearUserInfo() {
        nullUserInfo();
    }

    /**
     * Fixed on first use for the process from the isUserRegisterEvent ads constant, defaulting to
     * false for SDK-type apps and true for others. It selects the API versions, which fields go
     * global and which go per event, and how event responses are parsed.
     */
    private static boolean isUserRegisterEvent() {
        if (isUserRegister == null) {
            if (AppType.SDK.equals(UserAppHelper.getAppTypeName())) {
                isUserRegister = ConstantReader.getAdsBoolean("isUserRegisterEvent", false);
            } else {
                isUserRegister = ConstantReader.getAdsBoolean("isUserRegisterEvent", true);
            }
        }
        return isUserRegister;
    }

    public static void clearTriggerType() {
        resetTriggerType();
    }

    public static int getTriggerType() {
        return triggerType;
    }

    /**
     * Parses userInfo, stores it for the next buildUserInfo merge, refreshes temp props and
     * flushes user info at once. On malformed JSON, the trigger type is reset to 0 and pending
     * info is cleared, so the flush is skipped and nothing half-set remains.
     */
    public static void setUserInfo(int type, String userInfo) {
        triggerType = type;
        try {
            NDStatisticHelper.userInfo = new JSONObject(userInfo);
            UserInfoStatistic.getInstance().setUserInfo(NDStatisticHelper.userInfo);
            loadTempProps();
            UserInfoStatistic.getInstance().flush();
        } catch (JSONException e) {
            resetTriggerType();
            nullUserInfo();
            e.printStackTrace();
        }
    }

    /**
     * Refuses to run until initUserInfo has completed, then reports with trigger type 0.
     */
    public static void flushUserInfo(String userInfo) {
        if (!userInfoInitialized) {
            logUserInfo("SDK 未初始化，请检查SDK是否已经初始化或者调用【flushCurrentUserInfo(triggerType)】过早");
            return;
        }
        setUserInfo(0, userInfo);
    }

    /**
     * Returns a flat map of temp properties, or null when none exist in memory, in
     * UserInfoStatistic or in SharedPreferences. A null result leaves the cache unset, so the next
     * call tries again.
     */
    public static Map<String, Object> getUserProps() throws JSONException {
        if (userPropsCache == null) {
            // 1、尝试从内存中读取
            if (tempProps == null) {
                tempProps = UserInfoStatistic.getInstance().getTempProps();
                // 需要从数据加载
                if (tempProps == null) {
                    // 2、尝试从SP中读取
                    String data = PrefStore.getInstance().getString("NDS_USE_TEMP_PROPS", "");
                    if ("".equals(data)) {
                        return null;
                    }
                    tempProps = new JSONObject(data);
                }
            }
            Map<String, Object> props = new ArrayMap<>();
            Iterator<String> itr = tempProps.keys();
            while (itr.hasNext()) {
                String key = itr.next();
                Object value = tempProps.get(key);
                // Keys longer than 100 characters are skipped, as are String values longer than
                // 100 characters. Numbers and Booleans are kept, and every other value, such as
                // nested objects, arrays and JSONObject.NULL, is dropped. For example,
                // {"a":"x","b":5,"c":{}} becomes {a=x, b=5}.
                if (key.length() > 100) {
                    continue;
                }
                if (value instanceof String) {
                    String strValue = (String) value;
                    if (strValue.length() > 100) {
                        continue;
                    }
                    props.put(key, value);
                } else if (value instanceof Number || value instanceof Boolean) {
                    props.put(key, value);
                }
            }
            userPropsCache = props;
        }
        return userPropsCache;
    }

    /**
     * Failover step for one failed event send, ignored until initStatistics finishes. In backup
     * mode a failure returns to the normal domain; in normal mode it counts toward the switch
     * threshold.
     */
    private static void advanceRequestState() {
        if (dispatchReady) {
            if (backupDomainActive) {
                resetToNormalDomain();
            } else {
                countNormalRequest();
            }
        }
    }

    /**
     * The counter is compared before it is incremented, which is why getSwitchSendCount subtracts
     * one.
     */
    private static void countNormalRequest() {
        if (normalDomainCount >= getSwitchSendCount()) {
            backupDomainActive = true;
            logInfo("常规域名请求次数达到阈值，即将切换备用请求");
        }
        normalDomainCount++;
    }

    /**
     * Also called after every event response whose code was read, so only consecutive failures
     * without a usable response build up the count.
     */
    private static void resetToNormalDomain() {
        normalDomainCount = 0;
        backupDomainActive = false;
        logInfo("备用请求完成即将切换常规域名请求");
    }

    /**
     * Installs all providers before calling init and sets initialized and dispatchReady only at
     * the end. Events recorded and failures reported during setup are therefore ignored. Outside
     * register-event mode, NDConfig's register-event option is turned off first.
     */
    public static void initStatistics(Context context) {
        StatLog.setEnabled(UserAppHelper.isLogEnabled()); // 遥控统计SDK的log
        if (!isUserRegisterEvent()) {
            NDConfig ndConfig = NDConfig.getInstance(context);
            if (ndConfig != null) {
                ndConfig.setRegisterEventEnabled(false);
            }
        }
        EventStatistic.getInstance().setIntervalProvider(new EventStatistic.IntervalProvider() {
            @Override
            public int getInterval() {
                // The online interval is read only while reportInterval is -1, with a default of
                // 30000 ms. Once set, later config changes are not picked up unless
                // setReportInterval is called again.
                if (getReportInterval() == -1) {
                    String intervalStr = ErrorReporter.getOnlineConfigParams("ndstatistics_send_interval");
                    int interval = IntParser.toInt(intervalStr, 30000);
                    // 日志打印
                    if (interval != getReportInterval()) {
                        setReportInterval(interval);
                        logDebug("当前最新的 NDS 请求间隔即将生效 = " + interval);
                    }
                }
                // In backup mode, the switch interval (default 2000 ms) replaces the normal one.
                if (isBackupDomain()) {
                    return NDStatisticHelper.getSwitchSendIntervalMs();
                }
                return getReportInterval();
            }
        });
        EventStatistic.getInstance().setTimeProvider(new EventStatistic.TimeSource() {
            @Override
            public long currentTime() {
                return TimeHelper.getCurrentTime();
            }
        });
        EventStatistic.getInstance().init(context, new EventStatistic.GlobalParamsProvider() {
            @Override
            public JSONObject getGlobalParams() {
                // Builds the global params for each batch: globalProps plus fields that can change
                // between batches, such as today's date in Asia/Shanghai, the advertising ids and
                // the carrier.
                TimeZone timeZone = TimeZone.getTimeZone("Asia/Shanghai");
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
                dateFormat.setTimeZone(timeZone);
                String date = dateFormat.format(new Date());

                SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.CHINA);
                long firstInstallTime = UserAppHelper.getInstallTime();
                dateTimeFormat.setTimeZone(timeZone);
                String firstInstallTimeStr = dateTimeFormat.format(new Date(firstInstallTime));

                String oaid = DevicesUtils.getOaid();
                // Missing ids are sent as empty strings rather than left out.
                if (oaid == null) {
                    oaid = "";
                }

                String gaid = GaidBridge.getGaid();
                if (gaid == null) {
                    gaid = "";
                }
                String afTag = AppKeys.getAppsFlyerId(context);

                JSONObject config = new JSONObject();
                try {
                    JsonMerger.merge(getGlobalProps(), config);

                    config.put("_date", date);
                    config.put("_oaid", oaid);
                    config.put("_inst_ver", ErrorReporter.getInstallVersion(context));
                    config.put("_fst_time", firstInstallTimeStr);
                    config.put("_gaid", gaid);
                    String carrier = DevicesUtils.getCarrier();
                    // An empty carrier is reported as UNKNOWN, so the field is always present.
                    if (!TextUtils.isEmpty(carrier)) {
                        config.put("_carrier", carrier);
                    } else {
                        config.put("_carrier", "UNKNOWN");
                    }
                    config.put("afid", afTag);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return config;
            }
        }, new RemoteService() {
            @Override
            public String send(String requestUrl, String param, boolean forceV4, SSLSocketFactory sslSocketFactory) throws IOException, JSONException, ServiceUnavailableException {
                String url = "https://stats.example:8607/EventStatServ/reportByBody.do";
                JSONObject jsonObject;
                String send;
                // 是否替换加密上报
                boolean isTestServer = ConstantReader.getAdsBoolean("NDS_SEND_TO_TEST_SERVER", false);
                // Backup mode tags the payload with line_type; normal mode removes any line_type
                // present, so the field appears only in backup sends.
                if (isBackupDomain()) {
                    // 当前是请求备用域名，所以在不是测试域名下都替换备用域名
                    if (!isTestServer) {
                        url = "https://stats.example:8607/EventStatServ/reportByBody.do";
                    } else {
                        url = requestUrl;
                    }
                    //备使用条件，当主面请求失败时备使用
                    jsonObject = new JSONObject(param);
                    jsonObject.put("line_type", "hk_line");
                    send = jsonObject.toString();
                } else {
                    //说明是使用主域名请求，如果有line_type属性，则一定要删除！
                    jsonObject = new JSONObject(param);
                    if (jsonObject.has("line_type")) {
                        jsonObject.remove("line_type");
                    }
                    send = jsonObject.toString();
                }
                // The test-server switch overrides whichever URL was chosen above, in backup mode
                // or not.
                if (isTestServer) {
                    url = ConstantReader.getAdsString("NDS_EVENT_TEST_SERVER", "") + "/EventStatServ/reportByBody.do";
                }
                if (isBackupDomain()) {
                    logDebug("【switch】 Current request url is ==" + url + ",param is ==" + send);
                } else {
                    logDebug("Current request url is ==" + url + ",param is ==" + send);
                }
                Object object = postRequest(context, url, send, isTestServer, forceV4);
                if (object != null) {
                    if (object instanceof String) {
                        JSONObject responseJson;
                        // In register-event mode, the body is JSON with code and msg, and a
                        // non-empty msg raises an alert. A missing code or msg key makes getString
                        // throw JSONException out of send. In the other mode, the raw body itself
                        // is the code.
                        if (NDStatisticHelper.isRegisterEventApi()) {
                            try {
                                responseJson = new JSONObject((String) object);
                            } catch (JSONException e) {
                                logUserInfo("request successful， but response is not valid date format.");
                                throw new ServiceUnavailableException("Service unavailable");
                            }
                            object = responseJson.getString("code");
                            String msg = responseJson.getString("msg");
                            if (!TextUtils.isEmpty(msg)) {
                                StatLog.alert("COM-NDStatisticHelper", "【紧急】存在事件未注册，请联系对应添加该事件的开发。！！！，事件信息 = " + msg);
                            }
                        }
                        // Codes -3 through 0 count as accepted. The fallback 10 passed to
                        // IntParser is not among them, so an unreadable code counts as a failure.
                        int returnCode = IntParser.toInt(object, 10);
                        if (returnCode == -3
                                || returnCode == -2
                                || returnCode == -1
                                || returnCode == 0) {
                            NDStatisticHelper.resetDomainState();
                            logDebug("Request successful res code is==" + returnCode);
                            return "{code:0}";
                        } else {
                            // The server did answer, so the domain state is reset even though the
                            // batch is rejected.
                            NDStatisticHelper.resetDomainState();
                            logDebug("request successful， but code is not valid");
                            throw new ServiceUnavailableException("Service unavailable");
                        }
                    } else {
                        logDebug("Request successful but res fail");
                    }
                } else {
                    logDebug("Bad Request");
                }
                // Reached only for a null or non-String result, that is, when no usable response
                // arrived.
                NDStatisticHelper.handleRequestFailure();
                throw new ServiceUnavailableException("Service unavailable");
            }
        });
        initialized = true;
        dispatchReady = true;
    }

    /**
     * Installs the user-info providers and marks user info as initialized last, so flushUserInfo
     * refuses calls made before this returns.
     */
    public static void initUserInfo(Context context) {
        // 设置log级别
        UserInfoStatistic.getInstance().setLogEnabled(true);
        UserInfoStatistic.getInstance().init(context,
                new UserInfoStatistic.ReplaceParamsProvider() {
                    @Override
                    public JSONObject getReplaceParams() {
                        JSONObject replaceEventParams = new JSONObject();
                        try {
                            replaceEventParams.put("_dev_id", DevicesUtils.getDeviceId(false));
                            if (AppType.SDK.equals(UserAppHelper.getAppTypeName())) {
                                replaceEventParams.put(StatKeys.USER_APP_ID, AppKeys.getAppUniqueId(UserAppHelper.getApplication()));
                            } else {
                                replaceEventParams.put(StatKeys.USER_APP_ID, UserAppHelper.getAppKey());
                            }
                            replaceEventParams.put("apiver", "3.6");
                            // The trigger type is read and then cleared to 0, so each reason is
                            // sent with one report only.
                            replaceEventParams.put("_trigger_type", getTriggerType());
                            clearTriggerType();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return replaceEventParams;
                    }
                }, new UserInfoStatistic.UserInfoProvider() {
                    @Override
                    public JSONObject buildUserInfo() {
                        JSONObject config = new JSONObject();
                        // The object is stored in userInfoProps before it is filled, so the stored
                        // reference also sees the fields added below.
                        setUserInfoProps(config);
                        String mac = toNullableString(UserAppHelper.getMacAddress(context));
                        String imei = toNullableString(DevicesUtils.getImei());
                        String imsi = toNullableString(DevicesUtils.getImsi());
                        String afid = toNullableString(AppKeys.getAppsFlyerId(context));
                        String gaid = toNullableString(GaidBridge.getGaid());
                        String chnlFlag = toNullableString(ChannelInfo.getInstance().getChannelFlag());
                        String chnl2Flag = toNullableString(ChannelInfo.getInstance().getChannel2Flag());
                        // Unlike the neighbouring fields, channel country is not passed through
                        // toNullableString, so an empty value is sent as "" instead of being left
                        // out.
                        String chnlCountry = ChannelInfo.getInstance().getChannelCountry();
                        String chnlAzb = toNullableString(ChannelInfo.getInstance().getChannelAzb());
                        String chnlAb = toNullableString(ChannelInfo.getInstance().getChannelAb());
                        String oaid = toNullableString(DevicesUtils.getOaid());
                        String cpuAbiType = toNullableString(DevicesUtils.getCpuAbi());
                        TimeZone timeZone = TimeZone.getTimeZone("Asia/Shanghai");
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                        long firstInstallTime = UserAppHelper.getInstallTime();
                        simpleDateFormat.setTimeZone(timeZone);
                        String firstInstallTimeStr = simpleDateFormat.format(new Date(firstInstallTime));
                        String openGl = GlRendererType.getGlEsType(UserAppHelper.getTopActivity());
                        boolean isSystemRoot = DevicesUtils.isRooted();
                        String md5sign = DevicesUtils.getSignatureMd5(DevicesUtils.getPackageInfo(UserAppHelper.getApplication()));
                        Map<String, Object> baseInfoMap = DeviceInfoCollector.getInstance(context).getBaseInfo();
                        try {
                            config.put("_pkg", UserAppHelper.getPackageName(context));
                            config.put("_app_version", UserAppHelper.getAppVersion(context));
                            config.put("_chnl", UserAppHelper.getAppChannel());
                            config.put("_manufacturer", baseInfoMap.get("_mfr"));
                            config.put("_brand", baseInfoMap.get("_brand"));
                            config.put("afid", afid);
                            config.put("lang", LocaleUtils.getInstance().getLanguage(context));
                            config.put("zone", DevicesUtils.getTimeZoneId(context));
                            config.put("_ad_id", getAppId());
                            config.put("_andr_id", DevicesUtils.getAndroidId());
                            config.put("_dev_model", baseInfoMap.get("_dev_model"));
                            config.put("_imei", imei);
                            config.put("_imsi", imsi);
                            config.put("_inst_time", firstInstallTimeStr);
                            config.put("_inst_ver", ErrorReporter.getInstallVersion(context));
                            config.put("_mac", mac);
                            config.put("_ori_chnl", UserAppHelper.getProductName());
                            config.put("_os_type", 1);
                            config.put("_dev_type", 1);
                            config.put("_os_version", baseInfoMap.get("_os_ver"));
                            config.put("_region", UserAppHelper.getRegion(context));
                            config.put("_gaid", gaid);
                            config.put("_chnl_flag", chnlFlag);
                            config.put("_chnl2_flag", chnl2Flag);
                            config.put("_chnl_country", chnlCountry);
                            config.put("_chnl_azb", chnlAzb);
                            config.put("_chnl_ab", chnlAb);
                            config.put("_chnl_group", ChannelInfo.getInstance().getChannelGroup());
                            config.put("_oaid", oaid);
                            config.put("_cpu_abi", cpuAbiType);
                            config.put("_cpu_num", DevicesUtils.getCpuCount());
                            // Total memory divided by 1024*1024 and truncated to int; for example,
                            // 4294967296 becomes 4096.
                            config.put("_memory_size", (int) (DevicesUtils.getTotalMemory(UserAppHelper.getApplication()) / (1024 * 1024)));
                            config.put("opengl_es_type", openGl);
                            config.put("is_system_rooted", isSystemRoot ? 1 : 0);
                            config.put("pkg_md5", md5sign);
                            if (AppType.SDK.equals(UserAppHelper.getAppTypeName())) {
                                // 标志是否是aar包接入
                                config.put("proxy", "1");
                            }

                            // Pending attributes from setUserInfo are merged into the device
                            // fields once and then cleared.
                            if (getUserInfo() != null && getUserInfo().length() > 0) {
                                JsonMerger.merge(getUserInfo(), config);
                                NDStatisticHelper.clearUserInfo();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return config;
                    }
                }, new UserInfoStatistic.VersionChecker() {
                    @Override
                    public boolean isVersionChanged() {
                        return NDStatisticHelper.isVersionChanged(context);
                    }

                    @Override
                    public void saveVersion() {
                        NDStatisticHelper.checkAndSaveVersion(context);
                    }
                }, new RemoteService() {
                    @Override
                    public String send(String requestUrl, String param, boolean forceV4, SSLSocketFactory sslSocketFactory) throws IOException, JSONException, ServiceUnavailableException {
                        String url;
                        String send = param;
                        // 是否替换加密上报
                        boolean isTestServer = ConstantReader.getAdsBoolean("NDS_SEND_TO_TEST_SERVER", false);
                        if (isTestServer) {
                            url = ConstantReader.getAdsString("NDS_INFO_TEST_SERVER", "") + "/UserStatServ/reportV2";
                        } else {
                            url = "https://stats.example:8607/UserStatServ/reportV2";
                        }

                        logUserInfo("Current request url is ==" + url + ",param is ==" + send);
                        Object object = postUserInfo(context, url, send, isTestServer);
                        if (object != null) {
                            if (object instanceof String) {

                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject((String) object);
                                } catch (JSONException e) {
                                    logUserInfo("request successful， but response is not valid date format.");
                                    throw new ServiceUnavailableException("Service unavailable");
                                }
                                String code = jsonObject.getString("code");
                                String msg = jsonObject.getString("msg");
                                switch (code) {
                                    case "0000":
                                    case "3001":
                                    case "3009":
                                    case "9999":
                                        // 3001 still counts as accepted, but a non-empty msg that
                                        // comes with it is raised as an alert.
                                        if ("3001".equals(code)) {
                                            if (!TextUtils.isEmpty(msg)) {
                                                StatLog.alert("COM-NDStatisticHelper", "【紧急】用户属性接口存在报错信息，请根据报错信息联系对应开发。！！！，报错信息 = " + msg);
                                            }
                                        }
                                        logUserInfo("Request successful res code is==" + code);
                                        return "{code:0}";
                                    default:
                                        logUserInfo("request successful， but code is not valid");
                                        throw new ServiceUnavailableException("Service unavailable");
                                }

                            } else {
                                logUserInfo("Request successful but res fail");
                            }
                        } else {
                            logUserInfo("Bad Request");
                        }
                        throw new ServiceUnavailableException("Service unavailable");
                    }
                });
        userInfoInitialized = true;
    }

    /**
     * Public entry to sendRequest; the last flag selects API 4.0 in register-event mode.
     */
    public static Object postRequest(Context context, String url, String param, boolean isTestServer, boolean isFlushEvent) {
        return sendRequest(context, url, param, isTestServer, isFlushEvent);
    }

    /**
     * Public entry to sendPlainRequest; returns the response string, or null on error or
     * interrupt.
     */
    public static Object postUserInfo(Context context, String url, String param, boolean isTestServer) {
        return sendPlainRequest(context, url, param, isTestServer);
    }

    /**
     * Holds the encoded data plus the sign; if signing throws, only ENCODE_DATA is sent.
     */
    public static Map<String, String> buildParams(String jsonData) {
        Map<String, String> params = new HashMap<>();
        params.put("ENCODE_DATA", RequestCrypto.encode(jsonData));
        try {
            params.put("sign", RequestCrypto.sign(jsonData));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    private static void nullUserInfo() {
        userInfo = null;
    }

    public static void logDebug(String statisticInfo) { //调试日志
        logInfo(statisticInfo);
    }

    public static void logUserInfo(String message) {
        SdkLogger.debugLog("COM-NDStatisticHelper【User Info】", message);
    }

    /**
     * Opens the NSStatistics_StatisticHelper preferences on first use and shares the handle with
     * saveRequestVersion. Returns null when no version has been saved yet.
     */
    private static String getSavedRequestVersion(Context cxt) {
        if (prefs == null) {
            prefs = cxt.getSharedPreferences("NSStatistics_StatisticHelper", Context.MODE_PRIVATE);
        }
        return prefs.getString("Request_Version_Key", null);
    }

    /**
     * Writes only when nothing is saved or the saved value differs; apply performs the write
     * asynchronously.
     */
    private static void saveVersionIfChanged(Context cxt) {
        String saveVersion = getSavedRequestVersion(cxt);
        String version = UserAppHelper.getAppVersion(cxt);
        if (saveVersion == null || !saveVersion.equals(version)) {
            saveRequestVersion(cxt, version);
        }
    }

    private static void saveRequestVersion(Context cxt, String version) {
        if (prefs == null) {
            prefs = cxt.getSharedPreferences("NSStatistics_StatisticHelper", Context.MODE_PRIVATE);
        }
        prefs.edit().putString("Request_Version_Key", version).apply();
    }

    private static void resetTriggerType() {
        triggerType = 0;
    }

    public static JSONObject getUserInfo() {
        return userInfo;
    }

    public static JSONObject setUserInfoProps(JSONObject props) {
        userInfoProps = props;
        return props;
    }

    /**
     * 上报某个参数的值（只上报一次，当这个参数值发生变化时上报）
     *
     * @param key   参数名
     * @param value 参数值
     */
    public static void reportInfoOnce(String key, String value) {
        // Null values and empty keys are ignored. User info is flushed when the value stored under
        // ND_INFO_FETCHED_ plus the key is empty or different. For example, stored "a" with value
        // "b" flushes and stores "b", and a second call with "b" does nothing. Because an empty
        // stored value always passes the isEmpty check, an empty value flushes on every call.
        if (value == null) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        String spKey = "ND_INFO_FETCHED_" + key;
        String lastFetched = PrefStore.getInstance().getString(UserAppHelper.getApplication(), spKey, null);
        if (TextUtils.isEmpty(lastFetched) || !lastFetched.equals(value)) {
            SdkLogger.debugDev("满足" + key + "上报条件，即将开始上报");
            // flushEvents flushes user info, not the event queue. The new value is stored only
            // after the flush call returns.
            flushEvents();
            PrefStore.getInstance().putString(UserAppHelper.getApplication(), spKey, value);
        }
    }

    /**
     * Public read of the cached register-event mode; the event RemoteService uses it to choose how
     * to parse responses.
     */
    public static boolean isRegisterEventApi() {
        return isUserRegisterEvent();
    }

}
