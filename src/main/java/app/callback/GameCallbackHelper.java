/*
 * Declares the contract through which game-side code is notified and queried. Nearly every member
 * is an abstract callback, mostly void notifications carrying ints, strings, timestamps or lists
 * of string maps, and a few that return an int, boolean or String for the caller to read. Because
 * all of these are abstract, their handling lives entirely in subclasses. The only concrete parts
 * are tag-prefixed logging and a static factory. The factory picks an implementation from the
 * current app type and records that type in static state shared by every instance, which then
 * prefixes all of their log lines.
 */
package app.callback;

import app.perf.SdkLogger;

import com.common.common.AppType;
import com.common.common.UserApp;

import java.util.List;
import java.util.Map;

public abstract class GameCallbackHelper {
    /**
     * Static, so every instance sends every logInfo and logError line under this one tag.
     */
    private static String logTag = "COM-GameCallbackHelper";
    /**
     * Static and shared, so each instance logs the app type read by the most recent create() call,
     * not the type in force when that instance was obtained; until create() first runs, it stays
     * "Undefined".
     */
    private static String lastAppType = "Undefined";

    public abstract void onStart();

    public abstract void onInterstitialClose();

    public abstract void onGameLogUploadSuccess();

    public abstract void onAppEnterBackground();

    public abstract void onStop();

    public abstract void onFeedbackOver(String tag);

    public abstract void onRequestFailed(String url, String error);

    public abstract void onCancelFileToWatchResult(int code);

    public abstract void onTimeout(String url, int elapsedMs);

    public abstract void onCopyToSystemDcim(int status);

    public abstract void onRequestLocationInEeaOrUnknown(boolean result);

    public abstract void onCreateQrCode(String path);

    public abstract void onError(String text);

    public abstract void onShare(String text);

    public abstract void onServerNoUiLogin(String state);

    public abstract void onAfterShareApp(int platType);

    public abstract void onShowInterstitialResult(int result);

    public abstract void onServerLoginResult(int type);

    public abstract void onInitWatchConnect(int state);

    public abstract void onRanklistQueryRankList(int code, String result);

    public abstract void onAigcAsk(String code, String msg);

    /**
     * Unlike the void hooks, this returns a value the caller reads, so an implementation cannot
     * simply do nothing and must decide what result to report.
     */
    public abstract int getStatus();

    public abstract void onSendMessageToWatchResult(int code);

    public abstract int getPendingCount();

    public abstract boolean isReady();

    public abstract void onBroadcast(String payload);

    public abstract void onAfterVideoRewarded(int videoFlag);

    public abstract void onCertification(int result);

    public abstract void onSendFileToWatchResult(int code);

    public abstract void onScreenSizeChanged(int width, int height);

    public abstract void onRedeemOffCode(String code, String msg);

    public abstract void onAccountBound(String platform);

    public abstract void onRedeemGetCode(String code, String msg);

    public abstract void onProfileUpdated(String name, String level);

    public abstract void onAvatarChanged(int level, String avatarUrl);

    public abstract void onFriendList(List<Map<String, String>> list);

    public abstract void onFriendStatus(int index, String tag);

    public abstract void onLeaderboardList(List<Map<String, String>> list);

    public abstract void onRanklistQueryUserRankList(int code, String result);

    public abstract void onQueryGivenGift(List<Map<String, String>> list);

    public abstract void onSocialEvent(int action, String type);

    public abstract void onGoodReview();

    public abstract void onLocationUpdate(int code, String country, String state, String city, String subLocality, double lat, double lng);

    public abstract void onVideoButtonStatus(int status);

    public abstract void onAdEvent(String value, int duration, String timer);

    public abstract void onPermissionResult(String device, String action);

    public abstract void onLoginGetUserData(int code, String key, String info);

    public abstract void onCouponApplied(String deviceId, String lat);

    public abstract void onRanklistAddRankData(int code, String result);

    public abstract void onMailReceived(int tag, String flag);

    public abstract void onExchangeCodeConfirm(String code, String msg);

    public abstract void onExchangeCodeVerify(String code, String msg);

    public abstract void onGiftReceived(int index, String flag);

    public abstract void onTeamUpdated(int index, String type);

    public abstract void onMessageList(List<Map<String, String>> list);

    public abstract void onRedeemGetAllInfo(String code, String msg);

    public abstract void onLogin(int code, String userInfo);

    public abstract void onScreenshot(String id);

    public abstract void onFeatureUse(String key, int mode, String event);

    public abstract void onSlotUpdated(int index, String type);

    public abstract void onPhotoCameraAuthorization(int type, int result);

    public abstract void onShopList(List<Map<String, String>> list);

    public abstract void onFpsReport(int hour);

    public abstract void onToast(String message);

    /**
     * Deprecated but still abstract, so each concrete subclass must still implement it; the
     * annotation only makes uses of it produce deprecation warnings.
     */
    @Deprecated
    public abstract void onVideoShow(int videoFlag);

    @Deprecated
    public abstract void onLegacyCode(int type);

    public abstract void onIntervalChanged(int step, String desc);

    public abstract void onUpdateTick(int elapsedSec);

    public abstract void onOrderCreated(String rpId, String weightGrams, String diameterMeters, String source, long ts, String source1);

    public abstract void onDownloadGoogleAssetFail(String moduleName, int errorCode);

    public abstract void onAdEcpm(int adzType, double ecpm);

    public abstract void onRequestGameOverBigAds(int result);

    public abstract void onMatchEnd(int score, String scoreMy, String scoreOpp, String my);

    public abstract void onResultSummary(int tag, String eventCode);

    public abstract void onReceiveMessageFromWatch(String msg);

    public abstract void onLoadingProgress(int percent);

    public abstract void onUploadCloudArchive(int code, String msg, String key);

    public abstract void onPullCloudArchive(int code, String msg, String key, String value);

    public abstract void onSkillUsed(int tag, int idx, String target);

    public abstract int queryItemCount(int index, String itemsJson);

    public abstract void onCraftResult(int id, int status, String code);

    public abstract void onFeedback(int tag, String desc);

    public abstract int findSlot(int score);

    public abstract String buildRequest(String method, String path, short timeoutSec);

    public abstract void onAfterVideoNotRewarded(int videoFlag, long actionTime);

    public abstract void onServerTime(long value);

    public abstract void onReconnect(int page, int limit, String msg);

    public abstract void onDownloadGoogleAssetSchedule(String moduleName, long totalSize, long downloadSize);

    public abstract void onTagAdded(String id);

    public abstract void onTagRemoved(String id);

    public abstract void onReplaySaved(String matchId, String replayUrl, String label, long matchDuration);

    public abstract void onPause2(boolean code);

    public abstract void setEnabled(boolean enabled);

    /**
     * Prefixes the shared app type and a space, so calling logInfo("ready") before create() ever
     * runs logs "Undefined ready" under the class tag.
     */
    public void logInfo(String txt) {
        SdkLogger.debugWithTag(logTag, lastAppType + " " + txt);
    }

    /**
     * Builds the same prefixed text as logInfo but passes it to SdkLogger.debugLog rather than
     * debugWithTag, so any difference between the two comes from SdkLogger.
     */
    public void logError(String txt) {
        SdkLogger.debugLog(logTag, lastAppType + " " + txt);
    }

    // Picks the game-app implementation when running as a game app, otherwise the shared dispatcher.
    public static GameCallbackHelper create() {
        GameCallbackHelper tempCallbackHelper = null;

        // Calling equals on the constant means a null app type does not throw; it fails the
        // comparison and takes the dispatcher branch.
        if (AppType.C_GAME_APP.equals(UserApp.getAppType())) {
            tempCallbackHelper = GameAppCallback.create();
        } else {
            tempCallbackHelper = CallbackDispatcher.getInstance();
        }

        // Assigned only after an implementation is chosen, so any logging done while choosing
        // still shows the previous type. The app type is read again here rather than reused from
        // the check above. A null type would make later log prefixes read "null".
        lastAppType = UserApp.getAppType();
        return tempCallbackHelper;
    }
}
