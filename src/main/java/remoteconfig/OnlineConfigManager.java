/*
 * Keeps a set of remote parameters in step with a server and serves them to the app as string
 * key/value pairs. init stores the context and Volley queue, and start or refresh then builds a
 * request map and runs ConfigSyncTask on a single-thread scheduled executor; init must come first
 * because start reads both fields. Each run posts the encoded map, blocks up to 10 s for the
 * reply, and passes the decrypted JSON to applyResponse. applyResponse stores server time, time
 * zone and callback events, then either reloads the cached JSON or downloads listed files before
 * saving and loading the new parameters. A success reschedules the next sync 30 minutes later;
 * failures retry every 5 s, and after 10 in a row the task waits 30 minutes.
 */
package remoteconfig;

import app.perf.AesCipher;
import app.perf.RequestCrypto;
import app.perf.NamedThreadFactory;
import app.perf.PrefStore;
import app.perf.AppKeys;
import app.perf.AppVersionProvider;
import app.perf.SdkLogger;
import app.perf.ChannelInfo;
import app.perf.LaunchDayTracker;

import app.helper.ConstantReader;
import app.helper.UserAppHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.common.common.AppType;
import com.common.common.HostConstants;
import com.common.common.ErrorReporter;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.LocaleUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import stat.report.Analytics;
import stat.report.NDStatisticHelper;
import stat.report.RequestStatisticHelper;

import net.DomainConfigManager;
import net.NetworkUtils;
import net.hosts.HostSwitchState;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton whose fields are shared by the sync executor thread, the callback
 * handlers and any caller of getConfigValue or getConfigMap.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class OnlineConfigManager {

    // Volatile so the double-checked locking in getInstance never hands out a half-built instance.
    private static volatile OnlineConfigManager instance;
    // Server timestamp from the last response, or null until first read from preferences; 0 means
    // no usable server time.
    private Long serverTime;
    private String serverTimeZone;
    private Context context;
    // Request map built by the latest start; every scheduled run reuses it until start is called
    // again.
    private Map<String, Object> lastParams;
    // Event names mirrored from the last response's abValueMap keys. It is copy-on-write, so
    // notifyAllCallbacks can iterate while callbacks remove names.
    private List<String> abEventNames = new CopyOnWriteArrayList<>();
    // Besides event payloads, it holds a "<name>_RETRY_COUNT" entry for each event whose callback
    // is in flight.
    private ConcurrentHashMap<String, String> abValueMap; //abMap事件和配置
    // Stays null until the first load. getConfigValue and getConfigMap treat null as a signal to
    // load the cached JSON from preferences.
    private ConcurrentHashMap<String, String> configParams; //远程配置map
    // Preferences key under which the last applied parameter JSON is stored; the cached-result
    // path reads it back.
    public static String cacheJsonKey = "onlineJson2";
    public static String prefsName = "onlineSp2";
    // Preferences key for the server's result hash, which is sent back as cache_code on later
    // requests.
    private static String requestHashKey = "REQUEST_HASH_KEY";
    // Executor currently driving ConfigSyncTask; each scheduleSync shuts down the old one and
    // replaces it.
    public ScheduledExecutorService scheduler;
    // elapsedRealtime taken when serverTime was received; getServerTime needs the two together to
    // extrapolate.
    public Long dynamicServerTime;
    private RequestQueue requestQueue;
    private static final Object lock = new Object();
    // Hash the server returned with the last applied configuration; null until one is saved or
    // loaded.
    private String requestHash;
    // Volley UUID of the latest config request, reported as relation_id on file-download events.
    private String requestUuid = "";
    // Set after the first successful sync; nothing shown resets it.
    private volatile boolean resultReady = false;
    // True only while a ConfigSyncTask run is in progress; the run's finally block clears it.
    public volatile boolean inSync = false;
    // The same default is restored by onSyncError and by buildUrl when the field is empty.
    private String baseUrl = "https://sfnpufdgh.donlgx.net:8608";

    // Returns "0000" only when the response code is "0000" and its parameters were applied; every
    // other outcome, including a parse exception, gives "-1". Time, zone and callback events are
    // stored before the code is checked, so they are kept even on a failed code.
    private String applyResponse(Context c, String json) {
        String result = "-1";

        try {
            //解析json
            JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
            // A missing code field leaves this null. The check below then throws, and the outer
            // catch returns "-1".
            JsonElement codeElement = jsonObject.get("code");

            //保存时间戳
            JsonElement unixTimeStamp = jsonObject.get("unixTimeStamp");
            if (unixTimeStamp != null) {
                this.saveServerTime(unixTimeStamp.getAsLong());
            }

            //保存时区
            JsonElement zoneTime = jsonObject.get("zoneTime");
            if (zoneTime != null) {
                this.saveTimeZone(zoneTime.getAsString());
            }

            //保存本地事件域
            JsonElement mapObject = jsonObject.get("abValueMap");
            if (mapObject != null) {
                SdkLogger.debugLog("COM-NewOnlineParams", "解析到abValueMap");
                JsonObject abValueMapObject = mapObject.getAsJsonObject();
                if (abValueMapObject != null) {
                    // The map is replaced as a whole, so retry-count entries from earlier
                    // callbacks are not carried over.
                    this.abValueMap = new ConcurrentHashMap<>();
                    // Cleared and refilled so the name list matches the new map's keys exactly.
                    abEventNames.clear();
                    for (String name : abValueMapObject.keySet()) {
                        abEventNames.add(name);
                        // A value that is not a primitive can make getAsString throw, which aborts
                        // the whole call with "-1".
                        abValueMap.put(name, abValueMapObject.get(name).getAsString());
                    }
                    SdkLogger.debugLog("COM-NewOnlineParams", abValueMap.toString());
                }
            }

            //解析参数配置
            if (codeElement.isJsonPrimitive() && "0000".equals(codeElement.getAsJsonPrimitive().getAsString())) {
                // If paramValueMap is missing this is null, and the has call below throws into the
                // outer catch.
                JsonObject paramsObject = (JsonObject) jsonObject.get("paramValueMap"); //参数配置

                //判断是否是请求缓存
                boolean currentCache = false;
                // "same" means the server's configuration matches the cache_code hash sent with
                // the request, so the reply carries nothing new to apply.
                if (paramsObject.has("resultCache")) {
                    currentCache = "same".equals(paramsObject.get("resultCache").getAsString());
                }

                // On the cached path the stored JSON is stamped with the current request version,
                // saved back and reloaded. A failure here is only logged, and the result is still
                // "0000".
                if(currentCache) {
                    //缓存生效，解析本地缓存，并将_cur_req_ver更新
                    SharedPreferences sp = getPrefs(UserAppHelper.getApplication());
                    String currentJson = sp.getString(cacheJsonKey, "");
                    try {
                        // With nothing cached, parsing "" does not yield a JsonObject, so the cast
                        // throws and only the failure log is written.
                        JsonObject currentObject = (JsonObject) new JsonParser().parse(currentJson);
                        currentObject.addProperty("_cur_req_ver", AppVersionProvider.getInstance().getRequestVersion(c));
                        String currentJsonNew = currentObject.toString();
                        saveToPrefs(c, cacheJsonKey, currentJsonNew);
                        loadConfigParams(currentJsonNew);
                        SdkLogger.debugLog("COM-NewOnlineParams", "请求缓存生效中，缓存参数配置 = " + currentJsonNew);
                    } catch (Exception e) {
                        SdkLogger.debugLog("COM-NewOnlineParams", "请求缓存生效中，本地配置合并版本号失败");
                    }
                    //缓存生效，直接能够配置
                    SdkLogger.debugLog("COM-NewOnlineParams", "请求缓存生效中，忽略下发的参数配置");
                } else {
                    //请求缓存不生效，解析请求配置
                    paramsObject.addProperty("_cur_req_ver", AppVersionProvider.getInstance().getRequestVersion(c));
                    // Returns true when the response lists no files. It returns false when the
                    // files could not all be fetched within five attempts.
                    boolean allOssDownload = this.downloadOssFiles(c, jsonObject);
                    if (allOssDownload) {
                        // Only paramValueMap is kept from here on, so preferences store the
                        // parameters without the rest of the response.
                        json = paramsObject.toString();

                        //请求缓存生效判断
                        if (jsonObject.has("resultHashCode")) {
                            String resultHashCode = jsonObject.get("resultHashCode").getAsString();
                            // The hash is saved only after the files arrived. A failed download
                            // therefore never leads the next request to claim this result as
                            // cached.
                            this.saveRequestHash(resultHashCode);
                            SdkLogger.debugLog("COM-NewOnlineParams", "保存下发的参数配置，hash = " + resultHashCode);
                        }

                        // Saved before loading. loadConfigParams also overlays the file contents
                        // that downloadOssFiles just recorded in the mapper file.
                        saveToPrefs(c, cacheJsonKey, json);
                        loadConfigParams(json);
                        SdkLogger.debugLog("COM-NewOnlineParams", "请求缓存不生效，保存下发的参数配置");
                    } else {
                        SdkLogger.debugLog("COM-NewOnlineParams", "请求OSS过程出现异常，本次请求不生效。");
                        // Leaves the previous parameters in place; the time, zone and event
                        // updates above have already happened.
                        return "-1";
                    }

                }
                result = "0000";
            }

        } catch (Exception e) {
            UserAppHelper.logDebug("COM-NewOnlineParams", "同步程序异常，返回数据解析异常:" + e);
        }
        return result;
    }

    // Does nothing unless the ads constant enables sync reporting.
    private void reportSyncFailed() {
        if (!isReportEnabled()) {
            return;
        }
        HashMap<String, Object> result = new HashMap<>();
        result.put("result", "failed");
        Analytics.trackEvent("DBTOnlineConfig2", result, 1);
        Analytics.trackCount("DBTOnlineConfigFailed2", 4);
    }

    // count is the number of failed runs before this success in the current cycle; success on the
    // third run reports 2.
    private void recordSyncCount(int runCount) {
        if (!isReportEnabled()) {
            return;
        }
        HashMap<String, Object> result = new HashMap<>();
        result.put("result", "success");
        result.put("count", runCount);
        Analytics.trackEvent("DBTOnlineConfig2", result, 1);
        Analytics.trackCount("DBTOnlineConfigSuccess2", 4);
    }

    // Double-checked locking on a private lock object, so only one instance is created even with
    // concurrent first calls.
    public static OnlineConfigManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new OnlineConfigManager();
                }
            }
        }

        return instance;
    }

    // context and requestQueue stay null until init sets them.
    private OnlineConfigManager() {

    }

    // Zeroes both values in memory and in preferences, so getServerTime returns 0 until a new
    // response supplies a timestamp.
    private void clearServerTime() {
        dynamicServerTime = serverTime = 0L;
        PrefStore.getInstance().putLong(UserAppHelper.getApplication(), "DBT_ServerTimeKey", 0L);
        PrefStore.getInstance().putLong(UserAppHelper.getApplication(), "DBT_DynamicServerTimeKey", 0L);
    }

    // Reads from preferences only once; later calls use the cached field.
    private long loadDynamicServerTime() {
        if (dynamicServerTime == null) {
            dynamicServerTime = PrefStore.getInstance().getLong(UserAppHelper.getApplication(), "DBT_DynamicServerTimeKey", 0L);
        }

        return dynamicServerTime;
    }

    private long loadServerTime() {
        if (this.serverTime == null) {
            this.serverTime = PrefStore.getInstance().getLong(UserAppHelper.getApplication(), "DBT_ServerTimeKey", 0L);
        }

        return this.serverTime;
    }

    // Pairs the server timestamp with the monotonic clock at receipt, so later reads can advance
    // it without trusting the wall clock.
    private void saveServerTime(long timestamp) {
        this.serverTime = timestamp;
        this.dynamicServerTime = SystemClock.elapsedRealtime();
        PrefStore.getInstance().putLong(UserAppHelper.getApplication(), "DBT_ServerTimeKey", this.serverTime);
        PrefStore.getInstance().putLong(UserAppHelper.getApplication(), "DBT_DynamicServerTimeKey", this.dynamicServerTime);
    }

    // Extrapolates server time from the saved pair. Example: server 1,000,000 saved at elapsed
    // 5,000, now elapsed 8,000, gives 1,003,000. A saved elapsed value larger than the current one
    // means the clock has restarted since boot; the pair is then cleared and 0 returned.
    public long getServerTime() {
        long res = loadServerTime();

        if (res == 0) {
            return 0L;
        }

        long currentElapsedTime = SystemClock.elapsedRealtime();
        long savedElapsedTime = loadDynamicServerTime();

        if (savedElapsedTime == 0 || savedElapsedTime > currentElapsedTime) {
            clearServerTime();
            return 0L;
        }

        return res + currentElapsedTime - savedElapsedTime;
    }

    // An empty stored value leaves requestHash as it was, which is null on a fresh install, so no
    // cache_code is sent.
    public void loadCachedRequestHash() {
        SdkLogger.debugLog("COM-NewOnlineParams", "getCachedRequestHash begin...");
        String hashCode;
        SharedPreferences sp = getPrefs(UserAppHelper.getApplication());
        hashCode = sp.getString(requestHashKey, "");
        if (!TextUtils.isEmpty(hashCode)) {
            SdkLogger.debugLog("COM-NewOnlineParams", "getCachedRequestHash " + hashCode);
            this.requestHash = hashCode;
        }
    }

    // Empty hashes are ignored. Otherwise the hash is updated in memory and written asynchronously
    // through apply.
    public void saveRequestHash(String hashCode) {
        if (!TextUtils.isEmpty(hashCode)) {
            this.requestHash = hashCode;
            SharedPreferences mPref = getPrefs(UserAppHelper.getApplication());
            SharedPreferences.Editor editor = mPref.edit();
            editor.putString(requestHashKey, hashCode);
            editor.apply();
        }
    }

    public String getRequestHash() {
        return this.requestHash;
    }

    public boolean isResultReady() {
        return resultReady;
    }

    public void markResultReady() {
        this.resultReady = true;
    }

    // Empty overrides fall back to the app's own key, channel and version. The first run starts at
    // once; while runs fail, each next run starts 5 s after the previous one ends.
    public OnlineConfigManager start(String customApk, String customCh, String customVersion) {
        lastParams = buildParams(context, customApk, customCh, customVersion);
        scheduleSync(context, requestQueue, lastParams, 0, 5 * 1000);
        return OnlineConfigManager.getInstance();
    }

    private void reportSyncStart() {
        if (!isReportEnabled()) {
            return;
        }

        HashMap<String, Object> result = new HashMap<>();
        result.put("name", "start");
        Analytics.trackEvent("DBTOnlineConfig2", result, 1);
        Analytics.trackCount("DBTOnlineConfigStart2", 4);
    }

    // Every call overwrites the queue and context of the single instance and reloads the saved
    // request hash.
    public static OnlineConfigManager init(Context context, RequestQueue queue) {
        instance = getInstance();
        instance.requestQueue = queue;
        instance.context = context;
        instance.loadCachedRequestHash();
        return instance;
    }

    // The launch task is registered only when the network is up; ConfigSyncTask marks it done on
    // success.
    public OnlineConfigManager refresh() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            UserAppHelper.getInstance().registerLaunchTask("updateOnlineConfig2", false);
        }
        HostSwitchState.markStarted(HostSwitchState.rsaDomains);
        DomainConfigManager.getInstance().fetchDisasterConfig();

        return start("", "", "");
    }

    // Refills the default when the field has been emptied, then appends the endpoint path.
    private String buildUrl(String suffix) {
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = "https://sfnpufdgh.donlgx.net:8608";
        }
        UserAppHelper.logDebug("COM-NewOnlineParams", "getFullUrl  curBaseUrl:" + baseUrl);
        return baseUrl + suffix;
    }

    // Collects app, device, channel and user-property fields into the map that fetchConfig
    // serialises. Any exception except the user-property JSONException becomes the
    // RuntimeException below, which propagates out of start.
    private Map<String, Object> buildParams(final Context c, final String customApk, final String customCh, final String customVersion) {
        try {
            String appkey = UserAppHelper.getAppKey();
            final String versionName = UserAppHelper.getAppVersion(c);
            final String channel = UserAppHelper.getChannel();
            String umId = TextUtils.isEmpty(customApk) ? appkey : customApk;
            String ch = TextUtils.isEmpty(customCh) ? channel : customCh;
            String appVersion = TextUtils.isEmpty(customVersion) ? versionName : customVersion;

            // SDK-type apps send their own id from AppKeys; others reuse the app key or its
            // override.
            String dbtId = (AppType.SDK.equals(UserAppHelper.getAppTypeName())) ? AppKeys.getDbtId(UserAppHelper.getApplication()) : umId;

            // Install time is always formatted in the Asia/Shanghai zone as "yyyy-MM-dd HH:mm:ss",
            // whatever the device zone is.
            TimeZone zone = TimeZone.getTimeZone("Asia/Shanghai");
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            long instTime = UserAppHelper.getInstallTime();
            format.setTimeZone(zone);
            String formatTime = format.format(new Date(instTime));

            boolean needIsTest = ErrorReporter.getAppDebugStatic() != 0;

            Map<String, Object> map = new HashMap<>();
            map.put("_pkg", UserAppHelper.getPackageName(c));
            String manufacturer = Build.MANUFACTURER;
            map.put("_manufacturer", manufacturer == null ? "UNKNOWN" : manufacturer);
            String brand = Build.BRAND;
            map.put("_brand", brand == null ? "UNKNOWN" : brand);
            map.put("zone", DevicesUtils.getTimeZoneId(c));
            map.put("_ad_id", ErrorReporter.getAdzConfigAppId());
            String model = Build.MODEL;
            map.put("_dev_model", model == null ? "UNKNOWN" : model);
            map.put("_inst_time", formatTime);
            map.put("_inst_ver", ErrorReporter.getInstallVersion(c));
            map.put("_ori_chnl", UserAppHelper.getProductName());
            map.put("_os_version", Build.VERSION.SDK_INT);

            map.put("_chnl_flag", ChannelInfo.getInstance().getChannelFlag());
            map.put("_chnl2_flag", ChannelInfo.getInstance().getChannel2Flag());
            map.put("_chnl_country", ChannelInfo.getInstance().getChannelCountry());
            map.put("_chnl_azb", ChannelInfo.getInstance().getChannelAzb());
            map.put("_chnl_ab", ChannelInfo.getInstance().getChannelAb());

            map.put("_dbt_id", dbtId);
            map.put("_dev_id", DevicesUtils.getDeviceId(false));
            map.put("_chnl", ch);
            map.put("lang", LocaleUtils.getInstance().getLanguage(c));
            map.put("_app_version", appVersion);
            // True on day 0 or 1 since first launch, as isNewUser compares the day count against
            // 2.
            map.put("is_new", isNewUser());
            map.put("_region", DevicesUtils.getRegion(c));
            map.put("client_callback", true);
            // Sending the stored hash lets the server answer with resultCache "same" instead of a
            // full parameter set.
            if (getRequestHash() != null) {
                map.put("cache_code", getRequestHash());
            }
            if (needIsTest) {
                map.put("is_test", true);
            }
            if (AppType.SDK.equals(UserAppHelper.getAppTypeName())) {
                map.put("proxy", "1");
            }
            String companyName = AppKeys.getCompanyName();
            if(!TextUtils.isEmpty(companyName)) {
                map.put("_company_name", companyName); //公司名称
            }
            map.put("api_ver", 1.1);
            //添加用户属性值
            try {
                // User properties are copied last, so one with the same key as a built-in field
                // replaces it.
                Map<String, Object> userProperties = NDStatisticHelper.getUserProps();
                if (userProperties == null) {
                    SdkLogger.logError("COM-NewOnlineParams", "注意，用户设置的用户属性获取不到");
                } else {
                    SdkLogger.logInfo("COM-NewOnlineParams", "用户设置的用户属性为 = " + userProperties.toString());
                    for (String key : userProperties.keySet()) {
                        map.put(key, userProperties.get(key));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return map;
        } catch (Exception e) {
            // Every failure above surfaces as this single RuntimeException, whatever its cause.
            throw new RuntimeException("没有UMENG_APPKEY");
        }
    }

    public boolean isNewUser() {
        return LaunchDayTracker.getInstance().getDaysSinceFirstLaunch(UserAppHelper.getApplication()) < 2;
    }

    // The previous executor is shut down before a new single-thread one takes its place.
    // scheduleWithFixedDelay measures the interval from the end of one run to the start of the
    // next, so runs never overlap.
    private void scheduleSync(Context context, RequestQueue requestQueue, Map<String, Object> params, long delay, long interval) {
        shutdownService(this.scheduler);
        ScheduledExecutorService scheduledExecutorService = Executors
                .newScheduledThreadPool(1, new NamedThreadFactory("OnlineConfigNewThreadPool"));
        scheduledExecutorService.scheduleWithFixedDelay(new ConfigSyncTask(scheduledExecutorService, context, requestQueue, params), delay, interval, TimeUnit.MILLISECONDS);
        this.scheduler = scheduledExecutorService;
    }

    // shutdown lets a running task finish but cancels its future periodic runs.
    private void shutdownService(ScheduledExecutorService service) {
        if (service != null) {
            service.shutdown();
        }
    }

    // apply writes asynchronously, so the in-memory load that follows does not wait on disk.
    private void saveToPrefs(Context c, String key, String value) {
        SharedPreferences sp = getPrefs(c);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
    }

    // Rebuilds configParams from the JSON, then overlays the downloaded file contents. Primitives
    // are stored as their string value and other elements as JSON text; {"a":1,"b":{"c":2}} gives
    // a="1" and b="{"c":2}". Empty or "{}" input keeps the current entries, and a parse error
    // clears them all.
    private void loadConfigParams(String currentJson) {
        if(instance.configParams == null) {
            instance.configParams = new ConcurrentHashMap<>();
        }

        if (!TextUtils.isEmpty(currentJson) && !"{}".equals(currentJson)) {
            try {
                JsonParser parser = new JsonParser();
                JsonObject paramsObject = (JsonObject) parser.parse(currentJson);
                instance.configParams.clear();
                for (String key : paramsObject.keySet()) {
                    String value = "";
                    JsonElement element = paramsObject.get(key);
                    if (element != null && element.isJsonPrimitive()) {
                        value = element.getAsString();
                    } else if (element != null) {
                        value = element.toString();
                    }

                    if (value != null && key != null) {
                        instance.configParams.put(key, value);
                    }

                }
            } catch (Exception e) {
                instance.configParams.clear();
            }

        }

        //获取在oss下载的配置
        //读取oss配置表
        String ossConfigMapper = readFile(UserAppHelper.getApplication(), "RCFOSSConfigMapper");
        JsonParser parser = new JsonParser();

        try {
            if (!TextUtils.isEmpty(ossConfigMapper)) {
                SdkLogger.debugLog("COM-NewOnlineParams", "OSS配置文件内容 = " + ossConfigMapper);
            }
            JsonObject ossObject = (JsonObject) parser.parse(ossConfigMapper);
            for (String key : ossObject.keySet()) {
                String fileName = ossObject.get(key).getAsString();
                String value = readFile(UserAppHelper.getApplication(), fileName);
                instance.configParams.put(key, value);
            }
        } catch (Exception e) {
            SdkLogger.debugLog("COM-NewOnlineParams", "解析OSS配置文件出现异常");
        }
    }

    private static SharedPreferences getPrefs(Context c) {
        return c.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    // Serialises the map with Gson, then encodes and signs it into the query string before
    // posting. It blocks up to 10 s on the Volley future. Timeout, execution and interrupt
    // exceptions propagate to ConfigSyncTask, which treats them as retryable errors.
    private String fetchConfig(final Context c, RequestQueue requestQueue, Map<String, Object> map) throws Exception {
        RequestFuture<String> requestFuture = RequestFuture.newFuture();
        String body = new Gson().toJson(map);
        UserAppHelper.logDebug("COM-NewOnlineParams", "请求参数为 == " + body);
        String encodeData = RequestCrypto.encode(body);
        String sign = RequestCrypto.sign(body);
        String urlParams = String.format(Locale.ENGLISH, "?ENCODE_DATA=%s&sign=%s&scVer=%s", encodeData, sign, "1.1");
        StringRequest request = new StringRequest(Request.Method.POST, buildUrl("/DbtRemoteConfig/getParameter/obtain" + urlParams), requestFuture, requestFuture) {
            @Override
            public String getBizName() {
                return HostConstants.REMOTECFG.getBizName();
            }

            @Override
            public boolean useFrameworkEncryption() {
                return true;
            }
        };
        // Recorded so file-download events can be linked to this config request.
        this.requestUuid = request.getRequestUUID();
        request.setTag("OnlineConfigNewThread");
        requestQueue.add(request);
        String postJson = requestFuture.get(10000, TimeUnit.MILLISECONDS);
        // The reply is decrypted with AesCipher before it is returned for parsing.
        String plainJson = AesCipher.decrypt(postJson, "YOUR_AES_KEY_HERE", "0000000000000000");
        UserAppHelper.logDebug("COM-NewOnlineParams", "json解密成功：" + plainJson);
        return plainJson;
    }

    // Loads the cached JSON on first use and returns "" for an unknown key or any error. Because
    // ConcurrentHashMap holds no null values, the result is never null, and a missing key looks
    // the same as an empty value.
    @SuppressWarnings("CatchMayIgnoreException")
    public static String getConfigValue(String key) {
        String value = "";
        try {
            if(getInstance().configParams == null) {
                Context c = UserAppHelper.getApplication();
                final SharedPreferences prefs = getPrefs(c);
                String currentJson = prefs.getString(cacheJsonKey, "");
                getInstance().loadConfigParams(currentJson);
            }
            if (getInstance().configParams.containsKey(key)) {
                value = getInstance().configParams.get(key);
            }
        } catch (Exception e) {
            value = "";
        }
        return value;
    }

    // Returns a copy, so later syncs do not change a map already handed out.
    public HashMap<String, String> getConfigMap() {
        if(getInstance().configParams == null) {
            Context c = UserAppHelper.getApplication();
            final SharedPreferences prefs = getPrefs(c);
            String currentJson = prefs.getString(cacheJsonKey, "");
            loadConfigParams(currentJson);
        }

        return new HashMap<>(instance.configParams);
    }

    public boolean isReportEnabled() {
        return ConstantReader.getAdsBoolean("isReportDBTOnlineConfigSyncResult", false);
    }

    public void markSyncing() {
        this.inSync = true;
    }

    public void clearSyncing() {
        this.inSync = false;
    }


    // One instance lives per executor; runCount counts consecutive failed runs within it. It is
    // scheduled as a plain Runnable, and no Timer is involved.
    class ConfigSyncTask extends TimerTask {
        private int runCount;
        private Map<String, Object> params;
        private ScheduledExecutorService executor;
        private Context context;
        private RequestQueue queue;

        public ConfigSyncTask(ScheduledExecutorService ses, Context c, RequestQueue rq, Map<String, Object> p) {
            context = c;
            executor = ses;
            queue = rq;
            params = p;
        }

        /**
         * Below 10 failures it just returns, and the fixed-delay schedule runs again 5 s later. On
         * the 10th failure it reports, resets the counter and starts a new executor whose first
         * run is 30 minutes away.
         */
        private void retryOrRestart() {
            runCount += 1;
            UserAppHelper.logDebug("COM-NewOnlineParams", "同步失败，重试runCount:" + runCount + "--当前时间:" + System.currentTimeMillis());
            if (runCount >= 10) {
                UserAppHelper.logDebug("COM-NewOnlineParams", "同步失败，重复" + runCount + "次，然后间隔1800000毫秒在开始同步");
                reportSyncFailedFor(OnlineConfigManager.this);
                runCount = 0;
                rescheduleSync(OnlineConfigManager.this, executor, this.context, this.queue, this.params, 1800000, 5000);
            }
        }

        /**
         * Any status other than "0000", including a parse failure inside applyResponse, counts as
         * a failed run.
         */
        private void onEmptyResponse() {
            UserAppHelper.logDebug("COM-NewOnlineParams", "json解析数据为空，准备重试");
            retryOrRestart();
        }

        /**
         * Request failures reset the base URL to its default before counting the retry.
         */
        private void onSyncError(Exception e) {
            if (e != null) {
                UserAppHelper.logDebug("COM-NewOnlineParams", "同步失败，err:" + e.getMessage());
            }
            setBaseUrl(OnlineConfigManager.this, "https://sfnpufdgh.donlgx.net:8608");
            retryOrRestart();
        }

        @Override
        public void run() {
            markSyncing();
            try {
                // The start event is sent only on the first attempt of a cycle, not on retries.
                if (runCount == 0) {
                    reportSyncStartFor(OnlineConfigManager.this);
                }
                String json = doFetch(OnlineConfigManager.this, context, queue, params);
                String status = parseResponseStatus(OnlineConfigManager.this, context, json);
                if ("0000".equals(status)) {
                    recordSyncCount(runCount);
                    HostSwitchState.markSucceeded(HostSwitchState.rsaDomains);
                    UserAppHelper.logDebug("COM-NewOnlineParams", "同步成功,30分钟后再次同步,数据=" + json);
                    runCount = 0;
                    UserAppHelper.getInstance().notifyLaunchTaskDone("updateOnlineConfig2", false);
                    // Replaces this task's executor. The current run finishes, and the next sync
                    // comes 30 minutes later with a fresh task and a counter of 0.
                    rescheduleSync(OnlineConfigManager.this, executor, context, queue, params, 1800000, 5000);
                    markResultReady();
                    SdkLogger.debugLog("COM-NewOnlineParams", "通知在线参数已经拿到, 结果 " + isResultReady());
                } else {
                    onEmptyResponse();
                }
            } catch (InterruptedException e) {
                onSyncError(e);
                Thread.currentThread().interrupt();
            } catch (ExecutionException e) {
                //请求发生异常
                onSyncError(e);
            } catch (TimeoutException e) {
                //请求超时
                onSyncError(e);
            } catch (Exception e) {
                UserAppHelper.logDebug("COM-NewOnlineParams", "同步程序异常，err:" + e);
                // Other exceptions shut the executor down instead of retrying, and no further
                // syncs run until start or refresh schedules a new one.
                shutdownServiceFor(OnlineConfigManager.this, executor);
            } finally {
                clearSyncing();
            }

        }
    }

    // This static wrapper and the ones below forward to instance methods; the inner task calls
    // them with OnlineConfigManager.this.
    public static void rescheduleSync(OnlineConfigManager onlineConfigManager, ScheduledExecutorService service, Context c, RequestQueue rq, Map<String, Object> params, long delay, long interval) {
        onlineConfigManager.rescheduleSyncInternal(service, c, rq, params, delay, interval);
    }

    public static void reportSyncStartFor(OnlineConfigManager onlineConfigManager) {
        onlineConfigManager.reportSyncStart();
    }

    public static void recordSyncCount(OnlineConfigManager onlineConfigManager, int runCount) {
        onlineConfigManager.recordSyncCount(runCount);
    }

    public static void reportSyncFailedFor(OnlineConfigManager onlineConfigManager) {
        onlineConfigManager.reportSyncFailed();
    }

    public static String parseResponseStatus(OnlineConfigManager onlineConfigManager, Context c, String json) {
        return onlineConfigManager.applyResponse(c, json);
    }

    public static void shutdownServiceFor(OnlineConfigManager onlineConfigManager, ScheduledExecutorService service) {
        onlineConfigManager.shutdownService(service);
    }

    public static String doFetch(OnlineConfigManager onlineConfigManager, Context c, RequestQueue rq, Map<String, Object> params) throws Exception {
        return onlineConfigManager.fetchConfig(c, rq, params);
    }

    // Sets the URL that buildUrl will use next and returns it unchanged.
    public static String setBaseUrl(OnlineConfigManager onlineConfigManager, String url) {
        onlineConfigManager.baseUrl = url;
        return url;
    }

    // Shuts down the task's own executor. scheduleSync then also shuts down the current scheduler
    // field, which can be a different executor if start ran in between.
    private void rescheduleSyncInternal(ScheduledExecutorService service, Context c, RequestQueue rq, Map<String, Object> params, long delay, long interval) {
        shutdownService(service);
        scheduleSync(c, rq, params, delay, interval);
    }

    // Acts only on events listed in abValueMap. An existing retry-count entry marks a callback
    // already in flight, so repeated notifications are ignored until it ends. The counter is set
    // to "0" before posting so retryCallback finds it.
    public void notifyEvent(String eventName) {
        if (abValueMap != null && abValueMap.containsKey(eventName)) {
            SdkLogger.debugLog("COM-NewOnlineParams", "【callback】匹配到事件名称 = " + eventName);

            String retryCountKey = eventName + "_RETRY_COUNT";
            if (abValueMap.containsKey(retryCountKey)) {
                SdkLogger.debugLog("COM-NewOnlineParams", "匹配到事件名称 = " + eventName + " 当前重试次数 = " + abValueMap.get(retryCountKey));
                return;
            }


            SdkLogger.debugLog("COM-NewOnlineParams", "【callback】上报事件名称 = " + eventName);
            abValueMap.put(retryCountKey, "0");

            postCallback(eventName);
        }
    }

    // Success removes the payload, name and counter, so the event is not posted again unless a
    // later response lists it. Failure hands over to retryCallback.
    public void onCallbackResult(boolean success, String eventName) {
        if (success) {
            abValueMap.remove(eventName);
            abEventNames.remove(eventName);
            abValueMap.remove(eventName + "_RETRY_COUNT");
            SdkLogger.debugLog("COM-NewOnlineParams", "【callback】" + eventName + " 上报成功，移除缓存。");
        } else {
            SdkLogger.debugLog("COM-NewOnlineParams", "【callback】" + eventName + " 10s 后重试上报。");
            retryCallback(eventName);
        }
    }

    // Posts the event's stored payload, encoded and signed in the query string. Nothing is sent if
    // the event was removed in the meantime. A reply counts as success only if it decrypts to JSON
    // with code "0000"; every other outcome, including HTTP errors, takes the failure path.
    public void postCallback(final String eventName) {
        String callbackData = abValueMap.get(eventName);
        if (callbackData != null) {
            String curBaseUrl = buildUrl("/DbtRemoteConfig/getParameter/callback");
            String encodeData = RequestCrypto.encode(callbackData);
            String sign = null;
            try {
                sign = RequestCrypto.sign(callbackData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String urlParams = String.format(Locale.ENGLISH, "?ENCODE_DATA=%s&sign=%s", encodeData, sign);
            String url = curBaseUrl + urlParams;
            SdkLogger.debugLog("COM-NewOnlineParams", "【callback】上报事件名称 = " + eventName + " 上报数据 = " + callbackData + " 上报地址 = " + url);
            StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    String plainJson = AesCipher.decrypt(s, "YOUR_AES_KEY_HERE", "0000000000000000");
                    SdkLogger.debugLog("COM-NewOnlineParams", "【callback】json解密成功：" + plainJson);
                    if (plainJson != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(plainJson);
                            String code = jsonObject.getString("code");
                            if ("0000".equals(code)) {
                                onCallbackResult(true, eventName);
                            } else {
                                onCallbackResult(false, eventName);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onCallbackResult(false, eventName);
                        }
                    } else {
                        onCallbackResult(false, eventName);
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    onCallbackResult(false, eventName);
                }
            }) {
                @Override
                public String getBizName() {
                    return HostConstants.REMOTECFG.getBizName();
                }

                @Override
                public boolean useFrameworkEncryption() {
                    return true;
                }
            };

            request.setTag("OnlineConfigNewCallbackThread");
            this.requestQueue.add(request);
        }
    }

    // Counts retries from "0" up to 3, waiting 10 s on the main looper each time. After the
    // initial post and three retries fail, the event is dropped: 0→1, 1→2, 2→3, then removal at 3.
    // If the counter is missing, as after a response replaced the map, nothing happens.
    public void retryCallback(final String eventName) {
        final String retryCountKey = eventName + "_RETRY_COUNT";
        String retryCount = abValueMap.get(retryCountKey);
        if (retryCount != null) {
            int count = Integer.parseInt(retryCount);
            if (count < 3) {
                abValueMap.put(retryCountKey, String.valueOf(count + 1));

                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        postCallback(eventName);
                    }
                }, 1000 * 10);
            } else {
                abValueMap.remove(eventName);
                abEventNames.remove(eventName);
                abValueMap.remove(retryCountKey);
            }
        }
    }

    // Iterating the copy-on-write list walks a snapshot, so removals made while callbacks run do
    // not disturb the loop.
    public void notifyAllCallbacks() {
        if (!abEventNames.isEmpty()) {
            SdkLogger.debugLog("COM-NewOnlineParams", "【callback】 通知事件上报,所有abValueMap事件");
            for (String eventName : abEventNames) {
                notifyEvent(eventName);
            }
        }
    }


    // Reports only when the "remotecfg" business is whitelisted. relation_id ties the event to the
    // config request that listed the files.
    public void reportOssEvent(boolean requestStatus, String host, String uuid, int count, int duration) {
        if (RequestStatisticHelper.getInstance().isBizInWhiteList("remotecfg")) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("host", host);
            params.put("bizid", "remotecfg_oss");
            params.put("uuid", uuid);
            params.put("count", count);
            params.put("relation_id", requestUuid);
            //上报请求参数
            params.put("request_status", requestStatus ? "success" : "fail");

            params.put("_duration_ms", duration);
            RequestStatisticHelper.getInstance().reportStatisticInfo(params);
        } else {
            SdkLogger.debugLog("COM-NewOnlineParams", "OSS EVENT BLOCKED");
        }
    }

    // ossUrlParam names parameters whose values are paths on the file host. Each of up to 5
    // attempts re-fetches every file, and any single failure aborts that attempt. It returns true
    // when the field is absent or all files arrived, and false after five failed attempts or a
    // parse error. If none of the listed names appear in the parameters, the attempt succeeds at
    // once and writes "{}", which removes all file overlays.
    public boolean downloadOssFiles(Context c, JsonObject root) {
        String host = "https://epcftuptt.donlgx.net";
        if (root.has("ossUrlParam")) {
            try {
                JsonArray ossArray = root.getAsJsonArray("ossUrlParam");
                Map<String, String> ossUrlParamMap = new HashMap<>();

                JsonObject paramsObject = root.getAsJsonObject("paramValueMap");
                for (JsonElement element : ossArray) {
                    // A non-string entry can make getAsString throw; the outer catch then returns
                    // false.
                    String paramName = element.getAsString();
                    if (paramsObject.has(paramName)) {
                        ossUrlParamMap.put(paramName, paramsObject.get(paramName).getAsString());
                    }
                }
                SdkLogger.debugLog("COM-NewOnlineParams", "【OSS】ossUrlParamMap = " + ossUrlParamMap.toString());

                boolean finalOssDownloaded = false;

                //文件最多下载5次
                JsonObject configObject = new JsonObject();
                String remoteUrl = "";
                int retryCount = 5;
                for (int i = 0; i < retryCount; i++) {

                    // Each attempt has its own event id, and its count is the attempt number
                    // starting at 1.
                    String remoteOssId = UUID.randomUUID().toString();
                    long startTime = System.currentTimeMillis();

                    try {
                        for (String key : ossUrlParamMap.keySet()) {
                            String suffix = ossUrlParamMap.get(key);
                            String fileUrl = host + suffix;
                            //获取sign
                            String sign = RequestCrypto.sign(fileUrl);
                            remoteUrl = fileUrl;
                            boolean downloaded = downloadFile(c, remoteUrl, sign);
                            if (!downloaded) {
                                SdkLogger.debugLog("COM-NewOnlineParams", "【OSS】OSS文件下载失败" + remoteUrl);
                                throw new RuntimeException("文件下载失败");
                            }
                            configObject.add(key, new JsonPrimitive(sign));
                        }

                        finalOssDownloaded = true;
                        int duration = (int) (System.currentTimeMillis() - startTime);

                        //上报OSS事件
                        reportOssEvent(true, remoteUrl, remoteOssId, i + 1, duration);
                        break;

                    } catch (Exception e) {
                        SdkLogger.debugLog("COM-NewOnlineParams", "【OSS】下载文件内容出现异常" + remoteUrl);
                        int duration = (int) (System.currentTimeMillis() - startTime);

                        reportOssEvent(false, remoteUrl, remoteOssId, i + 1, duration);
                    }
                }

                // Throwing here sends control to the outer catch, so the method returns false.
                if (!finalOssDownloaded) {
                    SdkLogger.debugLog("COM-NewOnlineParams", "【OSS】OSS文件整体下载失败");
                    throw new RuntimeException("文件下载失败");
                } else {
                    // The mapper is written only after every file succeeded, so loadConfigParams
                    // never points at an incomplete set.
                    writeFile(c, "RCFOSSConfigMapper", configObject.toString());
                    SdkLogger.debugLog("COM-NewOnlineParams", "【OSS】OSS文件 全部下载成功！");
                    return true;
                }

            } catch (Exception e) {
                SdkLogger.debugLog("COM-NewOnlineParams", "【OSS】解析OSS配置出现异常");
            }

        } else {
            SdkLogger.debugLog("COM-NewOnlineParams", "【OSS】没有找到ossUrlParam字段");
            return true;
        }

        return false;
    }

    // Plain GET with framework encryption off, blocking up to 10 s. A timeout or request error
    // throws to the calling attempt, a null body returns false, and otherwise writeFile's result
    // is returned.
    public boolean downloadFile(Context c, String fileUrl, String fileName) throws Exception {
        RequestFuture<String> requestFuture = RequestFuture.newFuture();
        StringRequest request = new StringRequest(Request.Method.GET, fileUrl, requestFuture, requestFuture) {
            @Override
            public String getBizName() {
                return HostConstants.CDN.getBizName();
            }

            @Override
            public boolean useFrameworkEncryption() {
                return false;
            }
        };
        request.setTag("OnlineConfigNewThread");
        requestQueue.add(request);
        String fileContent = requestFuture.get(10000, TimeUnit.MILLISECONDS);
        SdkLogger.debugLog("COM-NewOnlineParams", "【OSS】下载文件内容 = " + fileUrl);

        if (fileContent != null) {
            return writeFile(c, fileName, fileContent);
        } else {
            SdkLogger.debugLog("COM-NewOnlineParams", "【OSS】下载文件内容出现异常");
            return false;
        }

    }

    // Overwrites the named file in app-private storage, since MODE_PRIVATE does not append. It
    // returns false if opening or writing fails.
    public boolean writeFile(Context context, String fileName, String fileContent) {
        //私有文件写入
        try {
            FileOutputStream fos = context.openFileOutput(fileName,
                    Context.MODE_PRIVATE);
            fos.write(fileContent.getBytes());
            fos.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // Lines are concatenated without separators, so newlines in the file are dropped. A missing
    // file raises an IOException and gives "".
    public String readFile(Context applicationContext, String fileName) {
        StringBuilder content = new StringBuilder();
        try (FileInputStream fileInputStream = applicationContext.openFileInput(fileName);
             InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream);
             BufferedReader bufferedReader = new BufferedReader(inputStreamReader)) {
            String readLine = null;
            while ((readLine = bufferedReader.readLine()) != null) {
                content.append(readLine);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content.toString();
    }

    // A null zone is ignored and leaves the stored one in place.
    public void saveTimeZone(String timezone) {
        if (timezone != null) {
            this.serverTimeZone = timezone;
            PrefStore.getInstance().putString(UserAppHelper.getApplication(), "DBT_ServerTimeZoneKey", this.serverTimeZone);
        }
    }

    // Loads from preferences on first call and returns null rather than an empty string when no
    // zone is known.
    public String getTimeZone() {
        if (this.serverTimeZone == null) {
            this.serverTimeZone = PrefStore.getInstance().getString(UserAppHelper.getApplication(), "DBT_ServerTimeZoneKey", "");
        }

        return TextUtils.isEmpty(serverTimeZone) ? null : serverTimeZone;
    }
}
