/*
 * Acts as the static entry point for analytics: callers report events, counts, durations and app
 * lifecycle changes, and this class fans them out to AttributionHelper, FirebaseHelper,
 * NDStatisticHelper, StatisticManager and the Bugly-backed ErrorReporter. Map-based events all
 * pass through reportEventWithMap into reportNewEvent. That method filters the event, maps its
 * name and routes it by platform number: 1 to NDStatisticHelper, 3 to attribution and 4 to
 * Firebase, with a lone 0 or no platforms meaning all of them. onAppEnterBackground stamps the
 * time that onAppEnterForeground later reads back as the background duration.
 */
package stat.report;

import app.helper.ConstantReader;
import app.helper.UserAppHelper;
import app.perf.AdHelper;
import app.perf.PerformanceTimer;
import app.perf.SdkLogger;
import app.route.ApplogBridge;
import adfilter.AdEventFilter;
import adshow.AdShowStatistic;
import com.common.common.OnlineConfigHelper;
import com.common.common.statistic.StatisticDispatcher;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleySingleton;
import com.common.common.helper.AdsManagerHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

public class Analytics {
    /**
     * Event names that force an immediate NDStatisticHelper flush. It stays null until the first
     * platform-1 event in reportNewEvent fills it from online config, and after that it is never
     * reloaded.
     */
    private static ArrayList<String> FLUSH_EVENTS;
    /**
     * Lifecycle hooks such as this one only log a message and report no event.
     */
    public static void onResume(Activity context) {
        logInfo("统计SDK-onResume");
    }
    /**
     * Returns true if platform is in the list of target platforms set.
     * If targetPlatform is null, zero length, or only holds zero,
     * this function returns true for all platforms.
     */
    public static boolean matchesPlatform(int platform, int ... targetPlatforms) {
        // Example: matchesPlatform(4, 1, 4) is true and matchesPlatform(3, 1, 4) is false.
        // matchesPlatform(3, 0) is true because a lone 0 means all platforms, but in (3, 0, 4) the
        // 0 has no special meaning and the result is false.
        if ( null == targetPlatforms || targetPlatforms.length == 0
                || (targetPlatforms.length == 1 && targetPlatforms[0] == 0)) {
            //all platform will be recorded
            return true;
        } else {
            //filter by platforms
            for (int targetPlatform : targetPlatforms) {
                if (platform == targetPlatform) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Call this when the application is running in the foreground.
     */
    public static void onAppEnterForeground(Context context) {
        logInfo("统计SDK进入前台");
        // When the online flag onAppEnterForegroundReportDayStart is set, retention is reported on
        // every foreground entry, using the application context rather than the context passed in.
        boolean reportDaystartInForeground = ConstantReader.getAdsBoolean("onAppEnterForegroundReportDayStart", false);
        if (reportDaystartInForeground) {
            reportRetention(UserAppHelper.getApplication());
        }
        // Time elapsed since the app_background stamp set at the end of onAppEnterBackground. When
        // this is null, the event is sent without properties.
        Long backgroundMs = PerformanceTimer.getInstance().getElapsed("app_background");
        HashMap<String, Object> params = new HashMap<>();
        if (backgroundMs != null) {

            params.put("background_duration",backgroundMs);
            // The lone 0 targets every platform, but the map has no att entry, so isAttribute is
            // false and only platform 1 actually receives app_foreground.
            reportEventWithMap("app_foreground", params,0 );
        } else {
            reportEventDefault("app_foreground",0);
        }
        reportEventWithLabel(context, "app", "app_foreground");
        ErrorReporter.reportActiveEvent("app_foreground_apm",null);
    }
    /**
     * Report a default event(no custom property)
     */
    public static void reportEventDefault(String tag, int ... targetPlatforms) {
        // A fresh empty map is passed so that reportNewEvent takes its filtered path rather than
        // its null-properties branch.
        reportEventWithMap(tag, new HashMap<String, Object>(), targetPlatforms);
    }
    /**
     * Report elapsed time with label.
     */
    public static void reportDurationWithLabel(Context context, String eventId, String label, int intervalType, int timeMs) {
        logInfo("统计SDK-时长统计：" + eventId + ",label:" + label + ",ms:" + timeMs);
        StatisticManager.reportDurationWithLabel(eventId, label, intervalType, timeMs);
    }
    public static void onGameActivityInit(Activity act) {
        logInfo("统计SDK初始化(GameAct)");
    }
    public static void onPageEnd(String pageName) {
        logInfo("统计SDK-页面结束");
    }
    /**
     * Report an event.
     */
    public static void reportEvent(Context context, String eventId) {
        logInfo("统计SDK-事件统计：" + eventId);
        StatisticManager.reportEvent(eventId);
    }
    /**
     * Report app run level.
     * @param seconds app usage duration level
     */
    public static void reportAppRunLevel(int seconds) {
        logInfo("统计SDK-App使用时长等级:" + seconds);
        // Each run level goes directly to ValdeRiaReporter, AttributionHelper and ApplogBridge,
        // and then goes out as app_run_level with level set to seconds.
        ValdeRiaReporter.reportRunLevel(seconds);
        AttributionHelper.onRunLevel(seconds);
        ApplogBridge.getInstance().onEventOnLineTimeNum(seconds);
        HashMap<String, Object> map = new HashMap<>();
        map.put("level", seconds);
        // isAttribute is true but the targets are 1 and 4, so NDStatisticHelper and Firebase
        // receive the event while AttributionHelper.dispatchEvent does not; it already received
        // onRunLevel above.
        reportNewEvent("app_run_level", map, true, 1, 4);
    }
    public static void onGameLevelComplete(String gameLevel) {
        logInfo("统计SDK-游戏等级完成");
    }
    public static void onGameLevelStart(String gameLevel) {
        logInfo("统计SDK-游戏等级开始");
    }
    public static void setDebugMode(boolean b) {
        logInfo("设置Debug模式:" + b);
    }
    public static void reportOrderedEvent(String orderKey, String orderValue) {
        logInfo("统计SDK-顺序事件：" + orderKey + ",label:" + orderValue);
        AdShowStatistic.reportOrdered(orderKey, orderValue);
    }
    /**
     * Report an event with custom properties. An "att" entry marks the event
     * as an attribution event and is removed before reporting.
     */
    public static void reportEventWithMap(String event, HashMap<String, Object> eventMap, int ... platforms) {
        boolean enableAttribute = false;
        // The att entry is removed from the caller's own map, so the map passed in is changed. Its
        // value is parsed with a default of false. A null map reaches reportNewEvent as null and
        // takes its default-event branch.
        if (eventMap != null && eventMap.containsKey("att")) {
            enableAttribute = AdHelper.parseBoolean(eventMap.get("att"),false);
            eventMap.remove("att");
        }
        reportNewEvent(event, eventMap, enableAttribute, platforms);
    }
    /**
     * Report app usage duration.
     */
    public static void reportAppUsageDuration(Long executeTime, int intervalType) {
        logInfo("统计SDK-获取App使用时长：" + executeTime);
        AttributionHelper.reportUsage(executeTime, intervalType);
    }

    public static void onGameLevelFail(String gameLevel) {
        logInfo("统计SDK-游戏等级失败");
    }

    public static void onAppEnterBackground(Context context) {
        logInfo("统计SDK进入后台");
        // Before the app_background event is sent, StatisticManager is notified and pending
        // ad-show statistics are flushed.
        StatisticManager.getInstance().onEnterBackground();
        AdShowStatistic.getInstance().flushPending();
        HashMap<String, Object> map = new HashMap<>();
        // The last event that StatisticFilter saw is attached as last_event. Its params are merged
        // afterwards, so a param with that name overwrites it, and an att param is taken as the
        // attribution flag by reportEventWithMap.
        String lastEvent = StatisticFilter.getInstance().getLastEventName();
        HashMap<String, Object> lastProperties = StatisticFilter.getInstance().getLastEventParams();
        if (lastEvent != null) {
            map.put("last_event", lastEvent);
            if (lastProperties != null) {
                map.putAll(lastProperties);
            }
        }

        reportEventWithMap("app_background", map,0);
        reportEventWithLabel(context, "app", "app_background");
        // The timestamp is set after reporting; onAppEnterForeground reads its elapsed time as
        // background_duration.
        PerformanceTimer.getInstance().setTimestamp("app_background", System.currentTimeMillis());
        ErrorReporter.reportActiveEvent("app_background_apm",null);
    }


    public static void onPause(Activity context) {
        logInfo("统计SDK-onPause");
    }
    public static void reportEventWithLabel(Context context, String eventId, String label) {
        logInfo("统计SDK-事件统计：" + eventId + ",label:" + label);
        StatisticManager.reportEventWithLabel(eventId, label);
    }
    public static void logInfo(String msg) {
        SdkLogger.logi("COM-StatisticHelper", msg);
    }
    /**
     * Bugly providers are initialised first, then Firebase. StatisticManager and AdShowStatistic
     * get the same Volley request queue and executor, the online flag delayReportStatistic is
     * handed to AttributionHelper, and StatisticDispatcher is started last.
     */
    public static void init(Context appContext, ExecutorService executorService ) {
        logInfo("统计SDK初始化(Application)");
        ErrorReporter.initBugly(appContext);
        FirebaseHelper.initFirebase(appContext);
        StatisticManager.init(appContext, VolleySingleton.getInstance(appContext).getRequestQueue(), executorService);
        AdShowStatistic.init(appContext, VolleySingleton.getInstance(appContext).getRequestQueue(), executorService);

        boolean delayStartStatistic = ConstantReader.getAdsBoolean("delayReportStatistic", false);

        AttributionHelper.init( UserAppHelper.getApplication(), delayStartStatistic);
        NDStatisticHelper.init(UserAppHelper.getApplication());
        new StatisticDispatcher().start(appContext);

    }
    /**
     * Report user defined count info with EVENT-ID.
     */
    public static void reportEventWithCount(Context context, String eventId, int n) {
        logInfo("统计SDK-事件统计：" + eventId + ",n:" + n);
        StatisticManager.reportCount(eventId, n);
    }

    /**
     * Report retention.
     */
    public static void reportRetention(Context context) {
        logInfo("统计SDK-上报留存");
        // Retention fans out to these three receivers directly; nothing goes through
        // reportNewEvent.
        ValdeRiaReporter.reportRetention(context);
        AttributionHelper.flushRetention(context);
        ApplogBridge.getInstance().onEventNextDayStart(context);
    }
    /**
     * Statistic according to the event ID.
     * @param eventId event id.
     * @param properties user defined properties.
     * @param isAttribute set true to also report the event as an attribution event.
     * @param platform target platforms.
     */
    public static void reportNewEvent(String eventId, HashMap<String, Object> properties, boolean isAttribute, int ... platform) {
        // Null properties are sent as an empty map through reportEventWithMap, which drops the
        // attribution flag even when isAttribute is true.
        if (null == properties) {
            logInfo("统计SDK-新统计参数为空，执行onNewEvent(eventId, platforms)函数");
            //When no properties need to reported
            reportEventDefault(eventId, platform);
            return;
        } else if (!StatisticFilter.getInstance().filterEvent(eventId,properties,platform)){
            logInfo("统计SDK-新统计：" + eventId + " [SET FILTER], properties:" +properties.toString());
            return;
        }
        // A second drop check, this one for ad-show events. A dropped event reaches no platform
        // and triggers no AdsManagerHelper call.
        if (AdEventFilter.isFiltered(eventId, properties)){
            logInfo("统计SDK-新统计：AdShowEvent ：" + eventId + " [SET FILTER], properties:" +properties.toString());
            return;
        }

        String mappedEventName = AdEventFilter.mapEventName(eventId, properties);

        // app_launch is logged at verbose level; every other name is logged at info level.
        if (TextUtils.equals("app_launch",mappedEventName)) {
            logDebug("统计SDK-新统计："+ mappedEventName + ", properties:" + properties.toString() + ". isAttribute:" + isAttribute);
        } else {
            logInfo("统计SDK-新统计："+ mappedEventName + ", properties:" + properties.toString() + ". isAttribute:" + isAttribute);
        }
        if ("start".equals(mappedEventName)) {
            try {
                // The properties are copied into a JSONObject only to read game_name. If that key
                // is missing, the JSONException is printed and the event is still dispatched
                // below.
                JSONObject jsonObject = new JSONObject(properties);
                String gameName = jsonObject.getString("game_name");
                SdkLogger.logi("COM-StatisticHelper","COMEnterGameManagerImp---onEnterGame---gameName:" + gameName);
                AdsManagerHelper.getInstance().onEnterGame(gameName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("game_start".equals(mappedEventName) || "game_continue".equals(mappedEventName)) {
            try {
                // game_start and game_continue are handled the same way, reading mode_level, which
                // is passed with the mapped name to AdsManagerHelper.modeLevel.
                JSONObject jsonObject = new JSONObject(properties);
                String gameLevel = jsonObject.getString("mode_level");
                SdkLogger.logi("COM-StatisticHelper","COMEnterGameManagerImp---onEnterLevel---level:" + gameLevel);
                AdsManagerHelper.getInstance().modeLevel(mappedEventName, gameLevel);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Attribution (platform 3) and Firebase (platform 4) receive an event only when isAttribute
        // is set. Platform 1 below receives every event that matches it.
        if ( isAttribute ) {
            if (matchesPlatform(3, platform)) {
                AttributionHelper.dispatchEvent(mappedEventName, properties);
            }
            if (matchesPlatform(4, platform)) {
                FirebaseHelper.logEventMap(mappedEventName, properties);
            }
        }
        if (matchesPlatform(1, platform)) {
            // Properties are serialized to JSON with Gson for NDStatisticHelper, and
            // OnlineConfigManager is told the mapped event name.
            NDStatisticHelper.recordEventDirect(mappedEventName, new Gson().toJson(properties));
            remoteconfig.OnlineConfigManager.getInstance().notifyEvent(mappedEventName);
            if (FLUSH_EVENTS == null) {
                FLUSH_EVENTS = new ArrayList<>();
                // dbt_flush_events is read only on this first pass. An empty value leaves an empty
                // list that stays for the life of the process.
                String flushEventsStr = AdHelper.parseStringOrDefault(OnlineConfigHelper.getOnlineConfigParams("dbt_flush_events"),"");
                Log.d("COM-StatisticHelper", "在线获取的FLUSH_EVENTS为：" + flushEventsStr);
                if (!TextUtils.isEmpty(flushEventsStr)){
                    // Full-width commas are converted to ASCII commas before splitting, and each
                    // entry is trimmed, so "level_end， ad_show" becomes [level_end, ad_show].
                    flushEventsStr = flushEventsStr.replace("，", ",");
                    String[] flushEventsArray = flushEventsStr.split(",");
                    for (String flushEvent : flushEventsArray) {
                        FLUSH_EVENTS.add(flushEvent.trim());
                    }
                }
                Log.d("COM-StatisticHelper", "FLUSH_EVENTS为：" + FLUSH_EVENTS.toString());
            }
            // Matching uses the mapped name, so an event renamed by AdEventFilter causes a flush
            // only if its new name is listed.
            if (FLUSH_EVENTS.contains(mappedEventName)) {
                //出现了FLUSH事件则马上上报
                NDStatisticHelper.flushStatisticData();
            }
        }
    }
    /**
     * Report an event with label and count.
     */
    public static void reportEventWithLabelAndCount(Context context, String eventId, String label, int value) {
        logInfo("统计SDK-事件统计：" + eventId + ",label:" + label + ",n:" + value);
        StatisticManager.reportEventWithLabelAndCount(eventId, label, value);
    }
    public static void onPageStart(String pageName) {
        logInfo("统计SDK-页面开始");
    }
    public static void logDebug(String msg) {
        SdkLogger.logv("COM-StatisticHelper", msg);
    }

    public static void reportPurchase(Float revenue, String contentType, String contentId, String currencyType) {
        logInfo("统计SDK-上报购买信息："+ revenue + ",contentType:" + contentType + ",contentId:" + contentId +",currency:" + currencyType);
    }
    public static void reportEventWithParams(Context context, String event, HashMap<String, Object> params) {
        // This skips StatisticFilter, AdEventFilter, platform routing and the flush check, sending
        // straight to NDStatisticHelper. params must be non-null because toString is called on it.
        logInfo("统计SDK-事件统计：" + event + ",param:" + params.toString());
        NDStatisticHelper.recordEventDirect(event, new Gson().toJson(params));
    }
    /**
     * Report elapsed time with EVENT-ID
     * @param timeMs Duration to report, in milliseconds.
     */
    public static void reportDuration(Context context, String eventId, int timeMs) {
        logInfo("统计SDK-时长统计：" + eventId + ",ms:" + timeMs);
        StatisticManager.reportDuration(eventId, timeMs);
    }
    public static void reportItemPurchase(String item, int number, double price) {
        logInfo("统计SDK-购买道具:" + item + ", number:" + number + ", price"+ price);
    }
    /**
     * 解析json串上报
     */
    public static void reportEventFromJson(String event, String json, int ...platform) {
        try {
            HashMap<String, Object> params = new HashMap<>();
            // Only top-level keys are copied; nested objects and arrays stay as org.json values in
            // the map, and an att key still acts as the attribution flag. Any parse failure is
            // printed and nothing is reported.
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                params.put(key, jsonObject.get(key));
            }
            reportEventWithMap(event, params ,platform);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // The entry points above under the names other files call them by.

    public static void trackEvent(String event, HashMap<String, Object> eventMap, int ... platforms) {
        reportEventWithMap(event, eventMap, platforms);
    }

    public static void onEvent(String event, HashMap<String, Object> eventMap) {
        // With no platforms given, the event targets every platform.
        reportEventWithMap(event, eventMap);
    }

    public static void trackCount(String tag, int ... targetPlatforms) {
        reportEventDefault(tag, targetPlatforms);
    }

    public static void setPushEnabled(boolean enabled) {
        logInfo("设置推送开关:" + enabled);
    }
}
