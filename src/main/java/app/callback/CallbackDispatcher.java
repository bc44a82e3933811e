/*
 * Relays events from the SDK layer to the game activity. Most overridden SdkCallback methods copy
 * their arguments into a new HashMap under fixed string keys. They then pass that map, with an
 * event name, to sendMapCallback, which calls commonCallbackByMap on the current MainGameAct.
 * List-shaped results go through sendListCallback and commonCallbackByList instead. Some overrides
 * do nothing or return fixed values, and the lazily created singleton field is the only state kept
 * between calls.
 */
package app.callback;

import com.common.game.MainGameAct;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import lifecycle.GameManager;

/**
 * The event names and map keys used below are plain strings that the game side must match exactly.
 * Renaming one compiles fine but changes what the receiver gets.
 */
public class CallbackDispatcher extends SdkCallback{
    /**
     * Package-private, so outside this package getInstance is the only way to create a dispatcher;
     * GameAppCallback extends it.
     */
    CallbackDispatcher(){}

    /**
     * volatile is what makes the double-checked locking in getInstance correct under the Java
     * memory model: without it, a second thread could see a non-null reference to an object whose
     * construction it cannot yet see.
     */
    private static volatile CallbackDispatcher callbackDispatcher;
    /**
     * The outer null check skips locking on every call after creation. The inner check, under the
     * class lock, stops two threads that both saw null from each building a dispatcher, so only
     * one instance is ever stored here.
     */
    public static CallbackDispatcher getInstance() {
        if (callbackDispatcher == null){
            synchronized (CallbackDispatcher.class){
                if (callbackDispatcher == null){
                    callbackDispatcher = new CallbackDispatcher();
                }
            }
        }
        return callbackDispatcher;
    }

    /**
     * The context is fetched and cast on every call, so it must be a MainGameAct at that moment.
     * Any other type throws ClassCastException, and a null context throws NullPointerException on
     * the method call. No thread switch happens here, so the receiver runs on whichever thread
     * invoked the SDK callback.
     */
    public static void sendMapCallback(String callbackName, HashMap<String, Object> map) {
        ((MainGameAct)GameManager.getInstance().getContext()).commonCallbackByMap(callbackName, map);
    }

    /**
     * Same cast requirements as sendMapCallback. The list reference is handed over as received,
     * with no copy made here.
     */
    public static void sendListCallback(String callbackName, List<Map<String, String>> list) {
        ((MainGameAct)GameManager.getInstance().getContext()).commonCallbackByList(callbackName, list);
    }

    /**
     * Always reports 0, whatever the dispatcher has seen.
     */
    @Override
    public int getStatus() {
        return 0;
    }

    @Override
    public void onReplaySaved(String path, String name, String path2, long size) {
    }

    @Override
    public void onSkillUsed(int taskId, int errorCode, String errorMsg) {
    }

    @Override
    public void onStatusTeam(int teamId, String teamName) {
    }

    @Override
    public void onFriendStatus(int friendId, String friendName) {
    }

    /**
     * The log label and the dispatched name differ: "sendFileToWatchSendResultCallBack" versus
     * "sendFileToWatchOnSendResultCallBack". Searching logs for the event name will not match this
     * line.
     */
    @Override
    public void onSendFileToWatchResult(int code) {
        logError("sendFileToWatchSendResultCallBack");
        HashMap<String, Object> hashMap = new HashMap<>();
        // The int is autoboxed, so the receiver reads an Integer under "code".
        hashMap.put("code",code);
        sendMapCallback("sendFileToWatchOnSendResultCallBack",hashMap);
    }

    @Override
    public void onMailReceived(int count, String senderName) {
    }

    /**
     * Same shape as the send-result handler, but here the log label and the dispatched name are
     * the same string.
     */
    @Override
    public void onCancelFileToWatchResult(int code) {
        logError("cancelFileToWatchCancelResultCallBack");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("code",code);
        sendMapCallback("cancelFileToWatchCancelResultCallBack",hashMap);
    }

    @Override
    public void onSendMessageToWatchResult(int code) {
        logError("sendMessageToWatchSendResultCallBack");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("code",code);
        sendMapCallback("sendMessageToWatchOnSendResultCallBack",hashMap);
    }

    @Override
    public void onAfterShareApp(int platType) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // "afterShareApp" is also sent by onGoodReview with an empty map, so readers cannot count on
        // "platType" being present.
        hashMap.put("platType",platType);
        sendMapCallback("afterShareApp",hashMap);
    }

    @Override
    public void onUploadUserDataResult(int code, String msg) {
        // msg is stored under the key "key", not "msg", so the receiver must read it as "key".
        logError("loginUploadUserDataCallback, code:"+code+",key:"+msg);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("code",code);
        hashMap.put("key",msg);
        sendMapCallback("loginUploadUserDataCallback", hashMap);
    }

    @Override
    public void onRanklistQueryRank(int code, String result) {
        // The full result string is written to the log, so a large rank payload makes a long log
        // line.
        logError("ranklistQueryRankCallback, code:"+code+",result:"+result);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("code",code);
        hashMap.put("result",result);
        sendMapCallback("ranklistQueryRankCallback", hashMap);
    }

    /**
     * Here "code" holds a String, not an Integer. The same holds for the redeem, exchange-code,
     * aigc and locationByIp events, so receivers must not assume a numeric code for them.
     */
    @Override
    public void onRedeemOffCode(String code, String msg) {
        logError("redeemOffCodeCallback---code:"+code+",msg:"+msg);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("code",code);
        hashMap.put("msg",msg);
        sendMapCallback("redeemOffCodeCallback", hashMap);
    }

    @Override
    public void onLoginGetUserData(int code, String key, String info) {
        // All three values, including info, are logged in full before dispatch.
        logError("loginGetUserDataCallback, code:"+code+",key:"+key+",info:"+info);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("code",code);
        hashMap.put("key",key);
        hashMap.put("info",info);
        sendMapCallback("loginGetUserDataCallback", hashMap);    }

    /**
     * No log line is written here. Width and height go out as two Integer entries.
     */
    @Override
    public void onScreenSizeChanged(int width, int height) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("width",width);
        hashMap.put("height",height);
        sendMapCallback("notifyScreenSizeChanged", hashMap);
    }

    @Override
    public void onActionFinish(int result, String message) {
    }

    @Override
    public void onRanklistQueryRankList(int code, String result) {
        logError("ranklistQueryRankListCallback, code:"+code+",result:"+result);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("code",code);
        hashMap.put("result",result);
        sendMapCallback("ranklistQueryRankListCallback", hashMap);
    }

    /**
     * Initial capacity 2, but nothing is put in the map, so the receiver gets only the event name
     * with an empty map.
     */
    @Override
    public void onGameLogUploadSuccess() {
        logError("gameLogUploadSusCallback");
        HashMap<String, Object> hashMap = new HashMap<>(2);
        sendMapCallback("gameLogUploadSusCallback", hashMap);
    }

    /**
     * The dispatched name is "receiveDataFromWatchOnConnectCallback", not the logged label. The
     * three handlers for data arriving from the watch (connect state, message, file) all share the
     * "receiveDataFromWatchOn" prefix.
     */
    @Override
    public void onReceiveConnectStateFromWatch(int state) {
        logError("receiveMessageConnectStateCallBack");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("state",state);
        sendMapCallback("receiveDataFromWatchOnConnectCallback",hashMap);
    }

    @Override
    public void onReceiveMessageFromWatch(String msg) {
        logError("receiveMessageFromWatchCallBack");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("msg",msg);
        sendMapCallback("receiveDataFromWatchOnMessageCallBack",hashMap);
    }

    @Override
    @Deprecated
    public void onVideoShow(int videoFlag) {
        logError("视频展示回调, videoFlag:"+videoFlag);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("videoFlag",videoFlag);
        // The value is milliseconds since the epoch, boxed as a Long.
        hashMap.put("actionTime",System.currentTimeMillis());
        sendMapCallback("videoShow",hashMap);
    }

    @Override
    public void onGiftReceived(int giftCount, String senderName) {
    }

    /**
     * "state" goes out as an Integer under "initWatchConnectCallBack".
     */
    @Override
    public void onInitWatchConnect(int state) {
        logError("initWatchConnect");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("state",state);
        sendMapCallback("initWatchConnectCallBack", hashMap);
    }

    @Override
    public void onVideoButtonStatus(int status) {
        // "status" is forwarded unchanged; what each value means is decided by the receiver.
        logError("设置激励视频按钮状态, status:"+status);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("status",status);
        sendMapCallback("setVideoButtonStatus", hashMap);
    }

    /**
     * result is boxed as a Boolean, so the receiver reads true/false rather than a numeric code.
     */
    @Override
    public void onRequestLocationInEeaOrUnknown(boolean result) {
        logError("isRequestLocationInEeaOrUnknownCallback，result："+result);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("result",result);
        sendMapCallback("isRequestLocationInEeaOrUnknownCallback", hashMap);
    }

    @Override
    public void onAdsClick(int adzType) {
        logError("onAdsClick---adzType: " + adzType );
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("adzType",adzType);
        sendMapCallback("adsClickCallback",hashMap);
    }

    @Override
    public void onShowInterstitialResult(int result) {
        logError("插屏广告展示回调 showInterstitialResultCallback---result:"+ result);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("result",result);
        // As in onVideoShow, actionTime is taken from System.currentTimeMillis() when the
        // callback is built.
        hashMap.put("actionTime",System.currentTimeMillis());
        sendMapCallback("showInterstitialResult",hashMap);
    }

    /**
     * The dispatched name "AdECPMCallBack" starts with a capital letter, unlike most names here,
     * and must be matched with that exact case.
     */
    @Override
    public void onAdEcpm(int adzType, double ecpm) {
        logError("adECPMCallBack, adzType:"+adzType+" ecpm:"+ecpm);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("adzType",adzType);
        // ecpm is boxed as Double in the map.
        hashMap.put("ecpm",ecpm);
        sendMapCallback("AdECPMCallBack", hashMap);
    }

    /**
     * totalSize and downloadSize are forwarded as Longs, and no ratio is computed here. The
     * receiver derives progress, e.g. 2,500,000 of 10,000,000 gives 25%. A totalSize of 0 is
     * passed through unchanged.
     */
    @Override
    public void onDownloadGoogleAssetSchedule(String moduleName, long totalSize, long downloadSize) {
        logError("downloadGoogleAssetScheduleCallBack");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("moduleName",moduleName);
        hashMap.put("totalSize",totalSize);
        hashMap.put("downloadSize",downloadSize);
        sendMapCallback("downloadGoogleAssetScheduleCallBack", hashMap);
    }

    /**
     * The log line carries only the label, not code, msg or key.
     */
    @Override
    public void onUploadCloudArchive(int code, String msg, String key) {
        logError("uploadCloudArchiveCallback");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("code",code);
        hashMap.put("msg",msg);
        hashMap.put("key",key);
        // Three fields go out: "code", "msg" and "key".
        sendMapCallback("uploadCloudArchiveCallback", hashMap);    }

    @Override
    public void onServerLoginResult(int type) {
        // Logged at info level, where most handlers here use logError.
        logInfo("serverLoginResultCallBack---type:"+ type);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("type",type);
        sendMapCallback("serverLoginResultCallBack", hashMap);
    }

    /**
     * No log line. "result" is forwarded unchanged under "checkCertificationedCallback".
     */
    @Override
    public void onCertificationChecked(int result) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("result",result);
        sendMapCallback("checkCertificationedCallback", hashMap);
    }

    /**
     * Like onCertificationChecked, but dispatched as "certificationCallback".
     */
    @Override
    public void onCertification(int result) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("result",result);
        sendMapCallback("certificationCallback", hashMap);
    }

    @Override
    public void onCameraAlbumPermission(boolean permission) {
        // permission is boxed as a Boolean.
        logError("图片相册和拍照获取成功的回调, permission:"+permission);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("permission",permission);
        sendMapCallback("cameraAlbumPermissionCallback", hashMap);
    }

    /**
     * Always true, so any caller that checks readiness before dispatching proceeds.
     */
    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void onGoodReview() {
        logError("好评回调了");
        HashMap<String, Object> hashMap = new HashMap<>();
        // Same callback name as onAfterShareApp but with no fields; see the "platType" key there.
        sendMapCallback("afterShareApp", hashMap);
    }

    /**
     * state is a String here, unlike the int "state" sent by the watch handlers.
     */
    @Override
    public void onServerNoUiLogin(String state) {
        logInfo("serverNoUiLoginCallBack");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("state",state);
        sendMapCallback("serverNoUiLoginCallBack", hashMap);
    }

    /**
     * Does nothing; the singleton field is not cleared, so getInstance keeps returning the same
     * object afterwards.
     */
    @Override
    public void onDestroy() {
    }

    /**
     * Always 0, whatever has been received.
     */
    @Override
    public int queryItemCount() {
        return 0;
    }

    /**
     * Sends four fields. The log carries only the label, so value is never written to the log even
     * when it is large.
     */
    @Override
    public void onPullCloudArchive(int code, String msg, String key, String value) {
        logError("pullCloudArchiveCallback");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("code",code);
        hashMap.put("msg",msg);
        hashMap.put("key",key);
        hashMap.put("value",value);
        sendMapCallback("pullCloudArchiveCallback", hashMap);
    }

    /**
     * type and result are forwarded as two separate Integers.
     */
    @Override
    public void onPhotoCameraAuthorization(int type, int result) {
        logError("图片相册和拍照获取成功的回调, type:" + type +
                "result:" + result);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("type",type);
        hashMap.put("result",result);
        sendMapCallback("showPhotoCameraAuthorizationCallback", hashMap);
    }

    /**
     * All seven fields go out, with lat and lng boxed as Doubles. The log line includes the full
     * coordinates and place names.
     */
    @Override
    public void onLocationUpdate(int code, String country, String state, String city, String subLocality, double lat, double lng) {
        logError("locationCallback, code:"+code+",country:"+country+",state:"+state+",city:"+city+",subLocality:"+subLocality+",lat:"+lat+",lng:"+lng);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("code",code);
        hashMap.put("country",country);
        hashMap.put("state",state);
        hashMap.put("city",city);
        hashMap.put("subLocality",subLocality);
        hashMap.put("lat",lat);
        hashMap.put("lng",lng);
        sendMapCallback("locationCallback", hashMap);
    }

    /**
     * errorCode goes out as an Integer next to the String moduleName.
     */
    @Override
    public void onDownloadGoogleAssetFail(String moduleName, int errorCode) {
        logError("downloadGoogleAssetFailCallBack");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("moduleName",moduleName);
        hashMap.put("errorCode",errorCode);
        sendMapCallback("downloadGoogleAssetFailCallBack", hashMap);
    }

    /**
     * code and msg are both Strings, as with the other redeem events.
     */
    @Override
    public void onRedeemVerifyCode(String code, String msg) {
        logError("redeemVerifyCodeCallback---code:"+code+",msg:"+msg);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("code",code);
        hashMap.put("msg",msg);
        sendMapCallback("redeemVerifyCodeCallback", hashMap);
    }

    /**
     * Returns an empty string whatever the arguments, so callers get no request text from this
     * dispatcher.
     */
    @Override
    public String buildRequest(String network, String cookieString, short flags) {
        return "";
    }

    /**
     * Ignored; no log and no dispatch.
     */
    @Override
    public void onTimeout(String timeout, int version) {
    }

    @Override
    public void onAfterVideoRewarded(int videoFlag) {
        // Reuses the "afterVideo" path with result fixed at 1.
        onVideoPlayed(videoFlag, 1);
    }

    /**
     * No log line; "status" is forwarded unchanged.
     */
    @Override
    public void onCopyToSystemDcim(int status) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("status",status);
        sendMapCallback("copy2SystemDCIMCallback", hashMap);
    }

    /**
     * The path is forwarded as given, with no check that it is non-null or exists.
     */
    @Override
    public void onServerFileSelector(String path) {
        logError("serverFileSelectorCallBack");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("path",path);
        sendMapCallback("serverFileSelectorCallBack",hashMap);
    }

    /**
     * The list handlers log nothing and do no null check, so a null or empty list reaches
     * commonCallbackByList as received.
     */
    @Override
    public void onFriendList(List<Map<String, String>> list) {
        sendListCallback("startRestoreStaticCallback", list);
    }

    @Override
    public void onLogin(int code, String userInfo) {
        // Both code and userInfo are logged in full before dispatch.
        logError("游戏登入回调, code:"+code+",userInfo:"+userInfo);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("code",code);
        hashMap.put("userInfo",userInfo);
        sendMapCallback("loginCallback", hashMap);    }

    /**
     * Only the timestamp is logged, and nothing is dispatched, so the game side gets no event for
     * this call.
     */
    @Override
    public void onOrderCreated(String orderId, String gatewayId, String statusCode, String userId, long timestamp, String data) {
        logInfo("Pay finishDate:" + timestamp);
    }

    /**
     * The map is empty; the receiver gets only the event name.
     */
    @Override
    public void onInterstitialClose() {
        logError("插屏广告关闭回调 showInterstitialCloseCallback");
        HashMap<String, Object> hashMap = new HashMap<>();
        sendMapCallback("showInterstitialClose", hashMap);
    }

    /**
     * No log line. A new empty map is built on each call.
     */
    @Override
    public void onAppEnterBackground() {
        sendMapCallback("onAppEnterBackground", new HashMap<>());
    }

    /**
     * The list is forwarded unchanged to the list channel.
     */
    @Override
    public void onLeaderboardList(List<Map<String, String>> list) {
        sendListCallback("getFailedOrdersByPlatCallback", list);
    }

    /**
     * Always 0, whatever slot is asked for.
     */
    @Override
    public int findSlot(int slot) {
        return 0;
    }

    /**
     * Always 0 for any type and key.
     */
    @Override
    public int queryState(int type, String key) {
        return 0;
    }

    @Override
    public void onLoginGetUserInfo(String userInfo) {
        // userInfo is logged in full.
        logError("loginGetUserInfoCallback---userInfo:"+userInfo);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userInfo",userInfo);
        sendMapCallback("loginGetUserInfoCallback", hashMap);
    }

    @Override
    public void onAigcAsk(String code, String msg) {
        // code is a String here, as with the redeem events.
        logError("aigcAskCallback---code:"+code+",msg:"+msg);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("code",code);
        hashMap.put("msg",msg);
        sendMapCallback("aigcAskCallback", hashMap);
    }

    /**
     * progress is boxed as a Long. This handler can be called many times per transfer, and each
     * call writes a log line and builds a new map.
     */
    @Override
    public void onSendFileToWatchProgress(long progress) {
        logError("querySendFileToWatchProgress");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("progress",progress);
        sendMapCallback("querySendFileToWatchProgress", hashMap);
    }

    @Override
    public void onRedeemGetAllInfo(String code, String msg) {
        // code and msg are Strings.
        logError("redeemGetAllInfoCallback---code:"+code+",msg:"+msg);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("code",code);
        hashMap.put("msg",msg);
        sendMapCallback("redeemGetAllInfoCallback", hashMap);
    }

    @Override
    public void onRanklistAddRankData(int code, String result) {
        // Same shape as the other rank-list events: Integer "code" and String "result".
        logError("ranklistAddRankDataCallback, code:"+code+",result:"+result);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("code",code);
        hashMap.put("result",result);
        sendMapCallback("ranklistAddRankDataCallback", hashMap);
    }

    /**
     * The confirm and verify exchange-code handlers differ only in the dispatched name and log
     * label.
     */
    @Override
    public void onExchangeCodeConfirm(String code, String msg) {
        logError("exchangeCodeConfirmCallback---code:"+code+",msg:"+msg);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("code",code);
        hashMap.put("msg",msg);
        sendMapCallback("exchangeCodeConfirmCallback", hashMap);
    }

    @Override
    public void onExchangeCodeVerify(String code, String msg) {
        logError("exchangeCodeVerifyCallback---code:"+code+",msg:"+msg);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("code",code);
        hashMap.put("msg",msg);
        sendMapCallback("exchangeCodeVerifyCallback", hashMap);
    }

    @Override
    public void onAccountBound(String bindingStatus) {
        logInfo("startNewOrderCallback, orderId:"+bindingStatus);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("orderId",bindingStatus);
        sendMapCallback("startNewOrderCallback", hashMap);
    }

    /**
     * The path is forwarded without any check.
     */
    @Override
    public void onCreateQrCode(String path) {
        logError("获取二维码的回调, path:"+path);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("path",path);
        sendMapCallback("createQRcodeCallback", hashMap);
    }

    @Override
    public void onAfterVideoNotRewarded(int videoFlag, long actionTime) {
        // Also sends "afterVideo", but with result fixed at 0 and actionTime as passed in
        // rather than a clock reading.
        onVideoPlayedWithTime(videoFlag, 0, actionTime);
    }

    /**
     * Initial capacity 2 for the single "tag" entry.
     */
    @Override
    public void onFeedbackOver(String tag) {
        logError("feedbackOverCallback tag:"+tag);
        HashMap<String, Object> hashMap = new HashMap<>(2);
        hashMap.put("tag",tag);
        sendMapCallback("feedbackOverCallback", hashMap);
    }

    /**
     * Ignored; no log and no dispatch.
     */
    @Override
    public void onBroadcast(String broadcastMessage) {
    }

    @Override
    public void onRequestFailed(String expiryTime, String timeoutMsg) {
        logInfo("platSucceedCallback, orderId:"+expiryTime+",json:"+timeoutMsg);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("orderId",expiryTime);
        hashMap.put("json",timeoutMsg);
        sendMapCallback("platSucceedCallback", hashMap);
    }

    /**
     * The list is forwarded unchanged to the list channel.
     */
    @Override
    public void onQueryGivenGift(List<Map<String, String>> list) {
        sendListCallback("getQryGivenGiftCallback", list);
    }

    /**
     * Ignored; no log and no dispatch.
     */
    @Override
    public void onDownloadProgress(int position, int internalState, String internalTag) {
    }

    /**
     * The list is forwarded unchanged to the list channel.
     */
    @Override
    public void onShopList(List<Map<String, String>> list) {
        sendListCallback("getRefundProductCallback", list);
    }

    /**
     * The picked image path is forwarded as given.
     */
    @Override
    public void onImagePick(String path) {
        logError("图片相册和拍照获取成功的回调, path:" + path);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("path",path);
        sendMapCallback("imagePickCallback", hashMap);
    }

    @Override
    public void onRanklistQueryUserRankList(int code, String result) {
        logError("ranklistQueryUserRankListCallback, code:"+code+",result:"+result);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("code",code);
        hashMap.put("result",result);
        sendMapCallback("ranklistQueryUserRankListCallback", hashMap);
    }

    /**
     * Only writes a log line; no event reaches the game side.
     */
    @Override
    public void onVisibilityChanged(boolean isVisible) {
        logError("showGDPRInAppCallback, 暂无需求，暂不实现");
    }

    /**
     * No log line; "result" is forwarded unchanged.
     */
    @Override
    public void onRequestGameOverBigAds(int result) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("result",result);
        sendMapCallback("requestGameOverBigAdsCallback", hashMap);
    }

    @Override
    public void onLoginAppServer(int code, String userInfo) {
        // code and userInfo are logged in full.
        logError("loginAppServerCallback, code:"+code+",userInfo:"+userInfo);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("code",code);
        hashMap.put("userInfo",userInfo);
        sendMapCallback("loginAppServerCallback", hashMap);
    }

    @Override
    public void onRedeemGetCode(String code, String msg) {
        logError("redeemGetCodeCallback---code:"+code+",msg:"+msg);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("code",code);
        hashMap.put("msg",msg);
        sendMapCallback("redeemGetCodeCallback", hashMap);
    }

    /**
     * The list is forwarded unchanged to the list channel.
     */
    @Override
    public void onMessageList(List<Map<String, String>> list) {
        sendListCallback("getFixOrdersByPlatCallback", list);
    }

    /**
     * The log carries only the label; code and info go only to the receiver.
     */
    @Override
    public void onUnZipPathToPath(int code, String info) {
        logError("unZipPathToPathCallback");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("code",code);
        hashMap.put("info",info);
        sendMapCallback("unZipPathToPathCallback", hashMap);
    }

    /**
     * Only writes a log line, with the same text as onVisibilityChanged, so the two cannot be told
     * apart in logs.
     */
    @Override
    public void onCraftResult(int success, int craftedItemId, String craftedItemName) {
        logError("showGDPRInAppCallback, 暂无需求，暂不实现");
    }

    /**
     * Shared by onAfterVideoRewarded, which passes result 1. It is public, so other code can send
     * "afterVideo" directly.
     */
    public void onVideoPlayed(int videoFlag, int result) {
        logError("视频播放回调, videoFlag:"+videoFlag+",result:"+result);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("videoFlag",videoFlag);
        hashMap.put("result",result);
        sendMapCallback("afterVideo",hashMap);
    }

    /**
     * Like onVideoPlayed but adds "actionTime". onAfterVideoNotRewarded calls it with result 0, so
     * "afterVideo" carries actionTime on that path only. The rewarded path via onVideoPlayed sends
     * just videoFlag and result.
     */
    public void onVideoPlayedWithTime(int videoFlag, int result, long actionTime) {
        logError("视频播放回调, videoFlag:"+videoFlag+",result:"+result);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("videoFlag",videoFlag);
        hashMap.put("result",result);
        hashMap.put("actionTime",actionTime);
        sendMapCallback("afterVideo",hashMap);
    }

    /**
     * The file path goes out under "filePath", not "path" as in the other path handlers.
     */
    @Override
    public void onReceiveFileFromWatch(String filePath) {
        logError("receiveFileFromWatchCallBack");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("filePath",filePath);
        sendMapCallback("receiveDataFromWatchOnFileCallback",hashMap);
    }

    /**
     * The dispatched name "OnlineIsoCountryCodeCallback" starts with a capital letter. No log line
     * is written.
     */
    @Override
    public void onOnlineIsoCountryCode(String result) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("result",result);
        sendMapCallback("OnlineIsoCountryCodeCallback", hashMap);
    }

    @Override
    public void onAppEnterForeground() {
        // Counterpart of onAppEnterBackground; it also sends a new empty map each time.
        sendMapCallback("onAppEnterForeground", new HashMap<>());
    }

    @Override
    public void onCheckThirdSensitiveInfo(String result) {
        // result is logged in full.
        logError("checkThirdSensitiveInfoCallback---result:"+result);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("result",result);
        sendMapCallback("checkThirdSensitiveInfoCallback", hashMap);
    }

    @Override
    public void onGetUserDataWithUserId(int code, String userId, String key, String info) {
        // Same log prefix as onLoginGetUserData, but this dispatches
        // "loginGetUserDataWithUserIdCallback" with an extra "userId".
        logError("loginGetUserDataCallback, code:"+code+",userId:"+userId+",key:"+key+",info:"+info);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("code",code);
        hashMap.put("userId",userId);
        hashMap.put("key",key);
        hashMap.put("info",info);
        sendMapCallback("loginGetUserDataWithUserIdCallback", hashMap);
    }

    @Override
    @Deprecated
    public void onNeedCertification(int result) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("result",result);
        sendMapCallback("needCertificationCallback", hashMap);
    }

    @Override
    public void onGameServiceUserInfo(int code, String userInfo) {
        // code and userInfo are logged in full.
        logError("gameServiceGetUserInfoCallback---code:"+code+",userInfo:"+userInfo);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("code",code);
        hashMap.put("userInfo",userInfo);
        sendMapCallback("gameServiceGetUserInfoCallback", hashMap);
    }

    @Override
    public void onSubscriptionResult(String productId, int status, String expiresDate) {
        // The map keys are "pProductID" and "iStatue", spelled exactly as here, so the receiver
        // must use those names rather than the parameter names.
        logInfo("getSubscriptionResultCallBack, pProductID:"+productId+",iStatue:"+status+",expiresDate:"+expiresDate);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("pProductID",productId);
        hashMap.put("iStatue",status);
        hashMap.put("expiresDate",expiresDate);
        sendMapCallback("getSubscriptionResultCallBack", hashMap);
    }

    @Override
    public void onGoogleAssetDownloaded(String moduleName, String assetPath) {
        // moduleName and assetPath go out as Strings.
        logError("downloadGoogleAssetSuccessCallBack");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("moduleName",moduleName);
        hashMap.put("assetPath",assetPath);
        sendMapCallback("downloadGoogleAssetSuccessCallBack", hashMap);
    }

    @Override
    public void onLocationByIp(String code, String msg) {
        // code is a String here, not an int.
        logError("locationByIpCallback---code:"+code+",msg:"+msg);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("code",code);
        hashMap.put("msg",msg);
        sendMapCallback("locationByIpCallback", hashMap);
    }

    @Override
    public void onPayFailed(String orderId, int errorCode, String msg) {
        // errorCode is not part of the log line; only orderId and msg are.
        logInfo("payFailedCallback, orderId:"+orderId+",erroMsg:"+msg);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("orderId",orderId);
        // -1 means no error code is available
        if (errorCode != -1) {
            hashMap.put("errorCode",errorCode);
        }
        // With errorCode 5 the map holds orderId, errorCode and msg (three entries). With -1 it
        // holds just orderId and msg (two entries).
        hashMap.put("msg",msg);
        sendMapCallback("payFailedCallback", hashMap);
    }
}
