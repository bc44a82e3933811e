/*
 * Reports the lifecycle of network requests (start, success, failure and timeout) as
 * req_statistic_info events to platform 1, with host and error message cut to 200 characters. For
 * bizid remotecfg, each of these also sends a config_net_status_start, success or fail event with
 * att=true to platform 4, which Analytics routes to Firebase. isBizInWhiteList combines a sampling
 * decision with a bizid whitelist; the report methods do not check it themselves. Both the
 * sampling decision and the whitelist are computed once from online config and then cached.
 */
package stat.report;

import app.perf.AdHelper;
import app.perf.SdkLogger;

import android.text.TextUtils;

import com.common.common.OnlineConfigHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * @desc This class is used to help report request statistic info
 */

public class RequestStatisticHelper {
    private static final RequestStatisticHelper instance = new RequestStatisticHelper();
    private static List<String> bizIdWhiteList;
    /**
     * Cached sampling decision, null until isStatisticEnabled first runs; the single instance
     * keeps it for the process.
     */
    private Boolean statisticFilter;
    public static String TAG = "RequestStatisticHelper";

    private RequestStatisticHelper(){}

    public static RequestStatisticHelper getInstance(){
        return instance;
    }


    /**
     * Example: a 350-character message keeps its first 200 characters, shorter text is returned
     * whole, and null stays null.
     */
    private String truncate(String errorMsg) {
        if (errorMsg == null) return null;
        int archiveLength = Math.min(errorMsg.length(), 200);
        return errorMsg.substring(0, archiveLength);
    }

    private void reportRequestStatus(String host, String bizid, String errortype, String errormsg, String uuid, String requeststatus, int durationMs) {
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("host", truncate(host));
        paramMap.put("bizid", bizid);
        // remotecfg requests carry the uuid twice, once more as relation_id.
        if ("remotecfg".equals(bizid)) {
            paramMap.put("relation_id", uuid);
        }
        paramMap.put("uuid", uuid);
        paramMap.put("request_status", requeststatus);
        // Start events have no duration. Success and fail events carry _duration_ms, and only fail
        // adds errortype and errormsg.
        if (! "start".equals(requeststatus)) {
            paramMap.put("_duration_ms", durationMs);
        }
        if ("fail".equals(requeststatus)){
            paramMap.put("errortype", errortype);
            paramMap.put("errormsg", truncate(errormsg));
        }
        //作统计上报
        Analytics.reportEventWithMap("req_statistic_info", paramMap, 1);

    }

    public boolean isBizInWhiteList(String bizId) {
        // Sampling is checked first, so a sampled-out device returns false for every bizid; a null
        // bizid is never listed.
        if (!isStatisticEnabled()) {
            return false;
        }
        List<String> whiteList = getInstance().getBizIdWhiteList();
        return bizId != null && whiteList.contains(bizId);
    }

    public void reportFailure(String host, String bizid, String errormsg, String uuid, int durationMs) {
        reportFailureWithType(host, bizid, "default", errormsg, uuid, durationMs);
    }

    public void reportFailureWithType(String host, String bizid, String errortype, String errormsg, String uuid, int durationMs) {
        // The req_statistic_info event needs non-empty host, bizid, errortype and errormsg, while
        // uuid may be empty. The remotecfg event below is sent even when these checks fail.
        if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(bizid) &&!TextUtils.isEmpty(errortype) && !TextUtils.isEmpty(errormsg)) {
            reportRequestStatus(host, bizid, errortype, errormsg, uuid, "fail", durationMs);
        }
        if ("remotecfg".equals(bizid)) {

            HashMap<String, Object> paramsMap = new HashMap<>();
            // reportEventWithMap removes att and turns on isAttribute; with target 4 only,
            // FirebaseHelper is the sole receiver.
            paramsMap.put("att", Boolean.TRUE);
            Analytics.reportEventWithMap("config_net_status_fail", paramsMap, 4);
        }
    }

    /**
     * @description Just send failed requests which status code is error.
     */
    public void reportStatusCodeFailure(String host, String bizid, String errorcode, String errormsg, String uuid, int durationMs) {
        // Example: errorcode 404 becomes errortype status_code_404.
        errorcode = "status_code_" + errorcode;
        reportFailureWithType(host, bizid, errorcode, errormsg, uuid, durationMs);
    }

    /**
     *
     * @param host server host
     * @param bizid business id
     * @param uuid request uuid
     * @param durationMs request duration in milliseconds
     */
    public void reportSuccess(String host, String bizid, String uuid, int durationMs) {
        // Success needs non-empty host, bizid and uuid. The empty errortype and errormsg are not
        // added to the event because the status is not fail.
        if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(bizid) && !TextUtils.isEmpty(uuid)) {
            reportRequestStatus(host, bizid, "", "", uuid, "success", durationMs);
        }
        if ("remotecfg".equals(bizid)) {

            HashMap<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("att", Boolean.TRUE);
            Analytics.reportEventWithMap("config_net_status_success", paramsMap, 4);
        }
    }

    public List<String> getBizIdWhiteList(){
        if (null == bizIdWhiteList) {
            String statisticBizId = OnlineConfigHelper.getOnlineConfigParams("net_status_biz_filter");
            //DEBUG
            if (TextUtils.isEmpty(statisticBizId)){
                statisticBizId = "remotecfg"; // 在线参数为空时，保底只上报remotecfg
            }
            SdkLogger.logi(TAG, "Current Fetch statisticBizId = " + statisticBizId);
            //END DEBUG

            if (TextUtils.isEmpty(statisticBizId)) {
                bizIdWhiteList = new ArrayList<>();
            } else {
                // The value is split on ASCII commas without trimming, so entries must be written
                // without spaces to match a bizid exactly.
                String[] bizidList = statisticBizId.split(",");
                bizIdWhiteList = new ArrayList<String>(Arrays.asList(bizidList));
            }

            //DEBUG
            if (SdkLogger.isEnabled()) {
                StringBuilder debugWhiteList = new StringBuilder();
                for (String item : bizIdWhiteList) {
                    debugWhiteList.append(item);
                    debugWhiteList.append(", ");
                }
                SdkLogger.logi(TAG, "Current Fetch bizIdWhiteList = " + debugWhiteList.toString());
            }
            //END DEBUG
        }
        return bizIdWhiteList;
    }

    public void reportStart(String host, String bizid, String uuid) {
        if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(bizid) && !TextUtils.isEmpty(uuid)) {
            reportRequestStatus(host, bizid, "", "", uuid, "start", 0);
        }
        if ("remotecfg".equals(bizid)) {

            HashMap<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("att", Boolean.TRUE);
            Analytics.reportEventWithMap("config_net_status_start", paramsMap, 4);
        }
    }

    public boolean isStatisticEnabled() {
        if (null == statisticFilter) {
            // With the default ratio of 20, a sample ratio of 15 or 20 enables reporting and 35
            // disables it. A configured ratio of 0 disables reporting whatever the sample ratio
            // is.
            int mRatio = StatisticFilter.getInstance().getSampleRatio();
            String statisticRatioStr = OnlineConfigHelper.getOnlineConfigParams("net_status_statistic_filter");
            int statisticRatio = AdHelper.parseIntOrDefault(statisticRatioStr, 20);//DEFAULT IS 20
            SdkLogger.debugDev("statisticRatio,mRatio:" + mRatio + ",statisticRatio:" + statisticRatio);
            if (statisticRatio ==  0 ){

                statisticFilter = false;
            } else if ( mRatio > statisticRatio){

                statisticFilter = false;
            } else {
                statisticFilter = true;
            }
            if (statisticFilter) {
                SdkLogger.logi(TAG, "statisticFilter = TRUE");
            } else {
                SdkLogger.logi(TAG, "statisticFilter = FALSE");
            }
        }
        return statisticFilter;
    }

    public void reportStatisticInfo(HashMap<String, Object> eventParams) {
        Analytics.reportEventWithMap("req_statistic_info", eventParams, 1);
    }

    public void reportTimeout(String host, String bizid, String uuid, int durationMs) {
        // Timeout passes a fixed type and message, so its req_statistic_info event needs only a
        // non-empty host and bizid.
        reportFailureWithType(host, bizid, "timeout", "request timeout",uuid, durationMs);
    }
}
