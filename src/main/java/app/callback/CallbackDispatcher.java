package app.callback;

import com.common.game.MainGameAct;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import lifecycle.GameManager;

/**
 * Singleton that turns each SdkCallback event into a named callback for the game activity. The
 * callback name and map keys are sent exactly as written, so any rename must also be made wherever
 * the game reads them.
 */
public class CallbackDispatcher extends SdkCallback{
    /**
     * Package-private, so outside this package getInstance is the only way to create a dispatcher;
     * GameAppCallback extends it.
     */
    CallbackDispatcher(){}

    /**
     * Written once inside the lock and read without it. Volatile makes a thread that sees a
     * non-null value also see a fully constructed dispatcher.
     */
    private static volatile CallbackDispatcher callbackDispatcher;
    public static CallbackDispatcher getInstance() {
        // The first check skips locking once the instance exists. The second check, under the
        // lock, stops two racing threads from each building a dispatcher.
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
     * Static, so it can be used without the instance. It casts the current context to MainGameAct.
     * Any other context type throws ClassCastException, and a null context throws
     * NullPointerException. The call runs on the caller's thread.
     */
    public static void sendMapCallback(String callbackName, HashMap<String, Object> map) {
        ((MainGameAct)GameManager.getInstance().getContext()).commonCallbackByMap(callbackName, map);
    }

    /**
     * The list goes to commonCallbackByList as received; this class does not copy it.
     */
    public static void sendListCallback(String callbackName, List<Map<String, String>> list) {
        ((MainGameAct)GameManager.getInstance().getContext()).commonCallbackByList(callbackName, list);
    }

    @Override
    public int getStatus() {
        // Always returns 0, whatever the state.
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

    @Override
    public void onQuestChanged(int questId) {
        // The log tag differs from the dispatched callback name. Trace on the game side by the
        // name passed to sendMapCallback.
        logError("sendFileToWatchSendResultCallBack");
        HashMap<String, Object> hashMap = new HashMap<>();
        // Primitive arguments like this int are autoboxed, here to Integer, before going into the
        // map.
        hashMap.put("code",questId);
        sendMapCallback("sendFileToWatchOnSendResultCallBack",hashMap);
    }

    @Override
    public void onMailReceived(int count, String senderName) {
    }

    @Override
    public void onRetry(int retryCount) {
        logError("cancelFileToWatchCancelResultCallBack");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("code",retryCount);
        sendMapCallback("cancelFileToWatchCancelResultCallBack",hashMap);
    }

    @Override
    public void setRetryCount(int retryCount) {
        logError("sendMessageToWatchSendResultCallBack");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("code",retryCount);
        sendMapCallback("sendMessageToWatchOnSendResultCallBack",hashMap);
    }

    @Override
    public void onScoreChanged(int newScore) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // "afterShareApp" is also sent by onInit with an empty map, so readers cannot count on
        // "platType" being present.
        hashMap.put("platType",newScore);
        sendMapCallback("afterShareApp",hashMap);
    }

    @Override
    public void onUploadUserDataResult(int code, String msg) {
        logError("loginUploadUserDataCallback, code:"+code+",key:"+msg);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("code",code);
        hashMap.put("key",msg);
        sendMapCallback("loginUploadUserDataCallback", hashMap);
    }

    @Override
    public void onVoiceMessage(int result, String data) {
        logError("ranklistQueryRankCallback, code:"+result+",result:"+data);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("code",result);
        hashMap.put("result",data);
        sendMapCallback("ranklistQueryRankCallback", hashMap);
    }

    @Override
    public void onLoginSuccess(String code, String msg) {
        logError("redeemOffCodeCallback---code:"+code+",msg:"+msg);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("code",code);
        hashMap.put("msg",msg);
        sendMapCallback("redeemOffCodeCallback", hashMap);
    }

    @Override
    public void onBannerClicked(int result, String data1, String data2) {
        logError("loginGetUserDataCallback, code:"+result+",key:"+data1+",info:"+data2);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("code",result);
        hashMap.put("key",data1);
        hashMap.put("info",data2);
        sendMapCallback("loginGetUserDataCallback", hashMap);    }

    @Override
    public void onRewardClaimed(int width, int height) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("width",width);
        hashMap.put("height",height);
        sendMapCallback("notifyScreenSizeChanged", hashMap);
    }

    @Override
    public void onActionFinish(int result, String message) {
    }

    @Override
    public void onAchievement(int result, String data) {
        logError("ranklistQueryRankListCallback, code:"+result+",result:"+data);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("code",result);
        hashMap.put("result",data);
        sendMapCallback("ranklistQueryRankListCallback", hashMap);
    }

    @Override
    public void onResume() {
        logError("gameLogUploadSusCallback");
        // Initial capacity 2 only sizes the table; the map is still sent with no entries.
        HashMap<String, Object> hashMap = new HashMap<>(2);
        sendMapCallback("gameLogUploadSusCallback", hashMap);
    }

    @Override
    public void onHeartbeat(int count) {
        logError("receiveMessageConnectStateCallBack");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("state",count);
        sendMapCallback("receiveDataFromWatchOnConnectCallback",hashMap);
    }

    @Override
    public void onTagSet(String tag) {
        logError("receiveMessageFromWatchCallBack");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("msg",tag);
        sendMapCallback("receiveDataFromWatchOnMessageCallBack",hashMap);
    }

    @Override
    @Deprecated
    public void onLegacyEvent(int videoFlag) {
        // Deprecated but still dispatches "videoShow" with videoFlag and the dispatch time.
        logError("视频展示回调, videoFlag:"+videoFlag);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("videoFlag",videoFlag);
        // actionTime is the wall-clock millisecond time at dispatch, not a time supplied by the
        // event.
        hashMap.put("actionTime",System.currentTimeMillis());
        sendMapCallback("videoShow",hashMap);
    }

    @Override
    public void onGiftReceived(int giftCount, String senderName) {
    }

    @Override
    public void onLevelUp(int status) {
        logError("initWatchConnect");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("state",status);
        sendMapCallback("initWatchConnectCallBack", hashMap);
    }

    @Override
    public void onSoundChanged(int newSound) {
        logError("设置激励视频按钮状态, status:"+newSound);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("status",newSound);
        sendMapCallback("setVideoButtonStatus", hashMap);
    }

    @Override
    public void setMuted(boolean isMuted) {
        logError("isRequestLocationInEeaOrUnknownCallback，result："+isMuted);
        HashMap<String, Object> hashMap = new HashMap<>();
        // The boolean is boxed as Boolean under "result".
        hashMap.put("result",isMuted);
        sendMapCallback("isRequestLocationInEeaOrUnknownCallback", hashMap);
    }

    @Override
    public void onVipChanged(int newVip) {
        logError("onAdsClick---adzType: " + newVip );
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("adzType",newVip);
        sendMapCallback("adsClickCallback",hashMap);
    }

    @Override
    public void onCoinChanged(int newCoin) {
        logError("插屏广告展示回调 showInterstitialResultCallback---result:"+ newCoin);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("result",newCoin);
        // As in onLegacyEvent, actionTime is taken from System.currentTimeMillis() when the
        // callback is built.
        hashMap.put("actionTime",System.currentTimeMillis());
        sendMapCallback("showInterstitialResult",hashMap);
    }

    @Override
    public void onPriceChanged(int adzType, double price) {
        logError("adECPMCallBack, adzType:"+adzType+" ecpm:"+price);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("adzType",adzType);
        // price is boxed as Double in the map.
        hashMap.put("ecpm",price);
        sendMapCallback("AdECPMCallBack", hashMap);
    }

    @Override
    public void onRangeChanged(String rank, long count1, long count2) {
        logError("downloadGoogleAssetScheduleCallBack");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("moduleName",rank);
        // Both sizes are boxed as Long, not Integer. Readers must cast to Long, or through Number,
        // to avoid ClassCastException.
        hashMap.put("totalSize",count1);
        hashMap.put("downloadSize",count2);
        sendMapCallback("downloadGoogleAssetScheduleCallBack", hashMap);
    }

    @Override
    public void onSettingChanged(int value, String field, String tag) {
        logError("uploadCloudArchiveCallback");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("code",value);
        hashMap.put("msg",field);
        hashMap.put("key",tag);
        // Three fields go out: value as "code", field as "msg" and tag as "key".
        sendMapCallback("uploadCloudArchiveCallback", hashMap);    }

    @Override
    public void onProgress(int progress) {
        // Logged at info level, unlike most handlers here, which log at error level.
        logInfo("serverLoginResultCallBack---type:"+ progress);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("type",progress);
        sendMapCallback("serverLoginResultCallBack", hashMap);
    }

    @Override
    public void onEnergyChanged(int newEnergy) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("result",newEnergy);
        sendMapCallback("checkCertificationedCallback", hashMap);
    }

    @Override
    public void onStageChanged(int newStage) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("result",newStage);
        sendMapCallback("certificationCallback", hashMap);
    }

    @Override
    public void onPauseChanged(boolean isPaused) {
        logError("图片相册和拍照获取成功的回调, permission:"+isPaused);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("permission",isPaused);
        sendMapCallback("cameraAlbumPermissionCallback", hashMap);
    }

    @Override
    public boolean isReady() {
        // Reports ready unconditionally.
        return true;
    }

    @Override
    public void onInit() {
        logError("好评回调了");
        HashMap<String, Object> hashMap = new HashMap<>();
        // Same callback name as onScoreChanged but with no fields; see the "platType" key there.
        sendMapCallback("afterShareApp", hashMap);
    }

    @Override
    public void onShareResult(String result) {
        logInfo("serverNoUiLoginCallBack");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("state",result);
        sendMapCallback("serverNoUiLoginCallBack", hashMap);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public int queryItemCount() {
        // Always 0; no count is tracked here.
        return 0;
    }

    @Override
    public void onItemUsed(int code, String msg, String extra1, String extra2) {
        logError("pullCloudArchiveCallback");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("code",code);
        hashMap.put("msg",msg);
        hashMap.put("key",extra1);
        // The four arguments map in order to "code", "msg", "key" and "value".
        hashMap.put("value",extra2);
        sendMapCallback("pullCloudArchiveCallback", hashMap);
    }

    @Override
    public void onBoostApplied(int boostName, int boostCount) {
        logError("图片相册和拍照获取成功的回调, type:" + boostName +
                "result:" + boostCount);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("type",boostName);
        hashMap.put("result",boostCount);
        sendMapCallback("showPhotoCameraAuthorizationCallback", hashMap);
    }

    @Override
    public void onLocationUpdate(int errorCode, String errorMsg, String dispatchStatus, String userData, String subLocality, double latitude, double longitude) {
        logError("locationCallback, code:"+errorCode+",country:"+errorMsg+",state:"+dispatchStatus+",city:"+userData+",subLocality:"+subLocality+",lat:"+latitude+",lng:"+longitude);
        HashMap<String, Object> hashMap = new HashMap<>();
        // Coordinates are boxed as Double. The text fields pass through as given, and null strings
        // are stored as null values.
        hashMap.put("code",errorCode);
        hashMap.put("country",errorMsg);
        hashMap.put("state",dispatchStatus);
        hashMap.put("city",userData);
        hashMap.put("subLocality",subLocality);
        hashMap.put("lat",latitude);
        hashMap.put("lng",longitude);
        sendMapCallback("locationCallback", hashMap);
    }

    @Override
    public void onPayResult(String requestCode, int resultCode) {
        logError("downloadGoogleAssetFailCallBack");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("moduleName",requestCode);
        hashMap.put("errorCode",resultCode);
        sendMapCallback("downloadGoogleAssetFailCallBack", hashMap);
    }

    @Override
    public void onMapLoaded(String mapLat, String mapLng) {
        logError("redeemVerifyCodeCallback---code:"+mapLat+",msg:"+mapLng);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("code",mapLat);
        hashMap.put("msg",mapLng);
        sendMapCallback("redeemVerifyCodeCallback", hashMap);
    }

    @Override
    public String buildRequest(String network, String cookieString, short flags) {
        // Always returns an empty string, whatever the arguments.
        return "";
    }

    @Override
    public void onTimeout(String timeout, int version) {
    }

    @Override
    public void onNetworkChanged(int mIsPacific) {
        // Reuses the "afterVideo" path with result fixed at 1, so the map is
        // {videoFlag=mIsPacific, result=1}.
        onVideoPlayed(mIsPacific, 1);
    }

    @Override
    public void onVolumeChanged(int systemVolumeVal) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("status",systemVolumeVal);
        sendMapCallback("copy2SystemDCIMCallback", hashMap);
    }

    @Override
    public void onNotice(String notice) {
        logError("serverFileSelectorCallBack");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("path",notice);
        sendMapCallback("serverFileSelectorCallBack",hashMap);
    }

    @Override
    public void onFriendList(List<Map<String, String>> list) {
        // Each list event goes out under its own callback name through sendListCallback.
        sendListCallback("startRestoreStaticCallback", list);
    }

    @Override
    public void onEventData(int eventId, String data) {
        logError("游戏登入回调, code:"+eventId+",userInfo:"+data);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("code",eventId);
        hashMap.put("userInfo",data);
        sendMapCallback("loginCallback", hashMap);    }

    @Override
    public void onOrderCreated(String orderId, String gatewayId, String statusCode, String userId, long timestamp, String data) {
        // Only logs the timestamp; no callback reaches the game for this event.
        logInfo("Pay finishDate:" + timestamp);
    }

    @Override
    public void onPause() {
        logError("插屏广告关闭回调 showInterstitialCloseCallback");
        HashMap<String, Object> hashMap = new HashMap<>();
        sendMapCallback("showInterstitialClose", hashMap);
    }

    @Override
    public void onClose() {
        // A fresh empty map on each call, so no map is shared between dispatches.
        sendMapCallback("onAppEnterBackground", new HashMap<>());
    }

    @Override
    public void onLeaderboardList(List<Map<String, String>> list) {
        sendListCallback("getFailedOrdersByPlatCallback", list);
    }

    @Override
    public int findSlot(int slot) {
        // Returns 0 for every slot.
        return 0;
    }

    @Override
    public int queryState(int type, String key) {
        // Returns 0 for every type and key.
        return 0;
    }

    @Override
    public void onToastShown(String toast) {
        logError("loginGetUserInfoCallback---userInfo:"+toast);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userInfo",toast);
        sendMapCallback("loginGetUserInfoCallback", hashMap);
    }

    @Override
    public void onPurchase(String receiptData, String signature) {
        logError("aigcAskCallback---code:"+receiptData+",msg:"+signature);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("code",receiptData);
        hashMap.put("msg",signature);
        sendMapCallback("aigcAskCallback", hashMap);
    }

    @Override
    public void onTimeSync(long timestamp) {
        logError("querySendFileToWatchProgress");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("progress",timestamp);
        sendMapCallback("querySendFileToWatchProgress", hashMap);
    }

    @Override
    public void onTokenRefreshed(String url, String token) {
        logError("redeemGetAllInfoCallback---code:"+url+",msg:"+token);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("code",url);
        hashMap.put("msg",token);
        sendMapCallback("redeemGetAllInfoCallback", hashMap);
    }

    @Override
    public void onTaskUpdated(int taskStatus, String bounty) {
        logError("ranklistAddRankDataCallback, code:"+taskStatus+",result:"+bounty);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("code",taskStatus);
        hashMap.put("result",bounty);
        sendMapCallback("ranklistAddRankDataCallback", hashMap);
    }

    @Override
    public void onRoomJoined(String code, String roomName) {
        logError("exchangeCodeConfirmCallback---code:"+code+",msg:"+roomName);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("code",code);
        hashMap.put("msg",roomName);
        sendMapCallback("exchangeCodeConfirmCallback", hashMap);
    }

    @Override
    public void onRoomLeft(String code, String roomName) {
        logError("exchangeCodeVerifyCallback---code:"+code+",msg:"+roomName);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("code",code);
        hashMap.put("msg",roomName);
        sendMapCallback("exchangeCodeVerifyCallback", hashMap);
    }

    @Override
    public void onAccountBound(String bindingStatus) {
        logInfo("startNewOrderCallback, orderId:"+bindingStatus);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("orderId",bindingStatus);
        sendMapCallback("startNewOrderCallback", hashMap);
    }

    @Override
    public void onUrlOpen(String url) {
        logError("获取二维码的回调, path:"+url);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("path",url);
        sendMapCallback("createQRcodeCallback", hashMap);
    }

    @Override
    public void onCountdown(int expiryTime, long timeLimit) {
        // Also sends "afterVideo", but with result fixed at 0 and actionTime set to timeLimit
        // rather than a clock reading.
        onVideoPlayedWithTime(expiryTime, 0, timeLimit);
    }

    @Override
    public void onMessage(String token) {
        logError("feedbackOverCallback tag:"+token);
        // Capacity 2 is enough for the single "tag" entry without resizing.
        HashMap<String, Object> hashMap = new HashMap<>(2);
        hashMap.put("tag",token);
        sendMapCallback("feedbackOverCallback", hashMap);
    }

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

    @Override
    public void onRankingList(List<Map<String, String>> list) {
        sendListCallback("getQryGivenGiftCallback", list);
    }

    @Override
    public void onDownloadProgress(int position, int internalState, String internalTag) {
    }

    @Override
    public void onShopList(List<Map<String, String>> list) {
        sendListCallback("getRefundProductCallback", list);
    }

    @Override
    public void onDeepLink(String deepLinkUrl) {
        logError("图片相册和拍照获取成功的回调, path:" + deepLinkUrl);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("path",deepLinkUrl);
        sendMapCallback("imagePickCallback", hashMap);
    }

    @Override
    public void onChannelMessage(int eventType, String eventData) {
        logError("ranklistQueryUserRankListCallback, code:"+eventType+",result:"+eventData);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("code",eventType);
        hashMap.put("result",eventData);
        sendMapCallback("ranklistQueryUserRankListCallback", hashMap);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        // Logs and returns; nothing is dispatched for this event.
        logError("showGDPRInAppCallback, 暂无需求，暂不实现");
    }

    @Override
    public void onCurrencyChanged(int diamond) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("result",diamond);
        sendMapCallback("requestGameOverBigAdsCallback", hashMap);
    }

    @Override
    public void onDialogShown(int userId, String nickname) {
        logError("loginAppServerCallback, code:"+userId+",userInfo:"+nickname);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("code",userId);
        hashMap.put("userInfo",nickname);
        sendMapCallback("loginAppServerCallback", hashMap);
    }

    @Override
    public void onRegisterDone(String code, String msg) {
        logError("redeemGetCodeCallback---code:"+code+",msg:"+msg);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("code",code);
        hashMap.put("msg",msg);
        sendMapCallback("redeemGetCodeCallback", hashMap);
    }

    @Override
    public void onMessageList(List<Map<String, String>> list) {
        sendListCallback("getFixOrdersByPlatCallback", list);
    }

    @Override
    public void onRecordSaved(int errorCode, String msg) {
        logError("unZipPathToPathCallback");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("code",errorCode);
        hashMap.put("info",msg);
        sendMapCallback("unZipPathToPathCallback", hashMap);
    }

    @Override
    public void onCraftResult(int success, int craftedItemId, String craftedItemName) {
        // Logs with the same message as onVisibilityChanged and dispatches nothing.
        logError("showGDPRInAppCallback, 暂无需求，暂不实现");
    }

    /**
     * Shared by onNetworkChanged, which passes reward 1. It is public, so other code can send
     * "afterVideo" directly.
     */
    public void onVideoPlayed(int errorCode, int reward) {
        logError("视频播放回调, videoFlag:"+errorCode+",result:"+reward);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("videoFlag",errorCode);
        hashMap.put("result",reward);
        sendMapCallback("afterVideo",hashMap);
    }

    /**
     * Same callback name and keys as onVideoPlayed plus actionTime, so readers of "afterVideo" may
     * or may not find that key.
     */
    public void onVideoPlayedWithTime(int errorCode, int reward, long playTime) {
        logError("视频播放回调, videoFlag:"+errorCode+",result:"+reward);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("videoFlag",errorCode);
        hashMap.put("result",reward);
        hashMap.put("actionTime",playTime);
        sendMapCallback("afterVideo",hashMap);
    }

    @Override
    public void onReceiveFileFromWatch(String filePath) {
        logError("receiveFileFromWatchCallBack");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("filePath",filePath);
        sendMapCallback("receiveDataFromWatchOnFileCallback",hashMap);
    }

    @Override
    public void onOnlineIsoCountryCode(String result) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("result",result);
        sendMapCallback("OnlineIsoCountryCodeCallback", hashMap);
    }

    @Override
    public void onEnterForeground() {
        // Counterpart of onClose; it also sends a new empty map each time.
        sendMapCallback("onAppEnterForeground", new HashMap<>());
    }

    @Override
    public void onCheckThirdSensitiveInfo(String result) {
        logError("checkThirdSensitiveInfoCallback---result:"+result);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("result",result);
        sendMapCallback("checkThirdSensitiveInfoCallback", hashMap);
    }

    @Override
    public void onGetUserDataWithUserId(int code, String userId, String key, String info) {
        // Same log prefix as onBannerClicked, but this dispatches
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
        // Deprecated but still forwards the result under "needCertificationCallback".
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("result",result);
        sendMapCallback("needCertificationCallback", hashMap);
    }

    @Override
    public void onGameServiceUserInfo(int code, String userInfo) {
        logError("gameServiceGetUserInfoCallback---code:"+code+",userInfo:"+userInfo);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("code",code);
        hashMap.put("userInfo",userInfo);
        sendMapCallback("gameServiceGetUserInfoCallback", hashMap);
    }

    @Override
    public void onSubscriptionResult(String productId, int status, String expiresDate) {
        logInfo("getSubscriptionResultCallBack, pProductID:"+productId+",iStatue:"+status+",expiresDate:"+expiresDate);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("pProductID",productId);
        // Key names are used exactly as written, including "pProductID" and "iStatue".
        hashMap.put("iStatue",status);
        hashMap.put("expiresDate",expiresDate);
        sendMapCallback("getSubscriptionResultCallBack", hashMap);
    }

    @Override
    public void onGoogleAssetDownloaded(String moduleName, String assetPath) {
        logError("downloadGoogleAssetSuccessCallBack");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("moduleName",moduleName);
        hashMap.put("assetPath",assetPath);
        sendMapCallback("downloadGoogleAssetSuccessCallBack", hashMap);
    }

    @Override
    public void onLocationByIp(String code, String msg) {
        logError("locationByIpCallback---code:"+code+",msg:"+msg);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("code",code);
        hashMap.put("msg",msg);
        sendMapCallback("locationByIpCallback", hashMap);
    }

    @Override
    public void onPayFailed(String orderId, int errorCode, String msg) {
        logInfo("payFailedCallback, orderId:"+orderId+",erroMsg:"+msg);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("orderId",orderId);
        // -1 means no error code is available
        if (errorCode != -1) {
            hashMap.put("errorCode",errorCode);
        }
        hashMap.put("msg",msg);
        sendMapCallback("payFailedCallback", hashMap);
    }
}
