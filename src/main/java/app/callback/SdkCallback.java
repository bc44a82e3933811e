/*
 * Splits the callback surface in two. The abstract methods here are events a concrete dispatcher
 * must implement. The other GameCallbackHelper methods are overridden with empty bodies, or with a
 * return of 0 where a value is needed. A subclass such as CallbackDispatcher therefore compiles by
 * implementing only the abstract set, and it may override any of the empty ones later to start
 * dispatching them.
 */
package app.callback;

/**
 * Base of CallbackDispatcher: declares the events it adds to GameCallbackHelper, and gives the
 * GameCallbackHelper events that have no callback in the game a body that dispatches nothing.
 */
public abstract class SdkCallback extends GameCallbackHelper {

    public abstract void onStatusTeam(int teamId, String teamName);

    public abstract void onUploadUserDataResult(int code, String msg);

    public abstract void onRanklistQueryRank(int code, String result);

    public abstract void onActionFinish(int result, String message);

    public abstract void onReceiveConnectStateFromWatch(int state);

    public abstract void onAdsClick(int adzType);

    public abstract void onCertificationChecked(int result);

    public abstract void onCameraAlbumPermission(boolean permission);

    public abstract void onDestroy();

    /**
     * This no-argument form is abstract. The two-argument queryItemCount inherited from
     * GameCallbackHelper is a separate overload and gets its own body below, so implementing this
     * one leaves that one unchanged.
     */
    public abstract int queryItemCount();

    public abstract void onRedeemVerifyCode(String code, String msg);

    public abstract void onServerFileSelector(String path);

    public abstract int queryState(int type, String key);

    public abstract void onLoginGetUserInfo(String userInfo);

    public abstract void onSendFileToWatchProgress(long progress);

    public abstract void onDownloadProgress(int position, int internalState, String internalTag);

    public abstract void onImagePick(String path);

    public abstract void onVisibilityChanged(boolean isVisible);

    public abstract void onLoginAppServer(int code, String userInfo);

    public abstract void onUnZipPathToPath(int code, String info);

    public abstract void onReceiveFileFromWatch(String filePath);

    public abstract void onOnlineIsoCountryCode(String result);

    public abstract void onAppEnterForeground();

    public abstract void onCheckThirdSensitiveInfo(String result);

    public abstract void onGetUserDataWithUserId(int code, String userId, String key, String info);

    @Deprecated
    public abstract void onNeedCertification(int result);

    public abstract void onGameServiceUserInfo(int code, String userInfo);

    public abstract void onSubscriptionResult(String productId, int status, String expiresDate);

    public abstract void onGoogleAssetDownloaded(String moduleName, String assetPath);

    public abstract void onLocationByIp(String code, String msg);

    public abstract void onPayFailed(String orderId, int errorCode, String msg);

    /**
     * The overrides from here down replace inherited methods with no-op bodies. A subclass that
     * does not override one of them gets no effect when it is called.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onError(String text) {
    }

    @Override
    public void onShare(String text) {
    }

    /**
     * Returns 0 rather than a computed count, so a caller sees nothing pending unless a subclass
     * overrides this.
     */
    @Override
    public int getPendingCount() {
        return 0;
    }

    @Override
    public void onProfileUpdated(String name, String level) {
    }

    @Override
    public void onAvatarChanged(int level, String avatarUrl) {
    }

    @Override
    public void onSocialEvent(int action, String type) {
    }

    @Override
    public void onAdEvent(String value, int duration, String timer) {
    }

    @Override
    public void onPermissionResult(String device, String action) {
    }

    @Override
    public void onCouponApplied(String deviceId, String lat) {
    }

    @Override
    public void onTeamUpdated(int index, String type) {
    }

    @Override
    public void onScreenshot(String id) {
    }

    @Override
    public void onFeatureUse(String key, int mode, String event) {
    }

    @Override
    public void onSlotUpdated(int index, String type) {
    }

    @Override
    public void onFpsReport(int hour) {
    }

    @Override
    public void onToast(String message) {
    }

    @Override
    @Deprecated
    public void onLegacyCode(int type) {
    }

    @Override
    public void onIntervalChanged(int step, String desc) {
    }

    @Override
    public void onUpdateTick(int elapsedSec) {
    }

    @Override
    public void onMatchEnd(int score, String scoreMy, String scoreOpp, String my) {
    }

    @Override
    public void onResultSummary(int tag, String eventCode) {
    }

    @Override
    public void onLoadingProgress(int percent) {
    }

    /**
     * Answers 0 for any index and JSON text. It does not delegate to the abstract
     * queryItemCount(), so without an override the caller gets zero items.
     */
    @Override
    public int queryItemCount(int index, String itemsJson) {
        return 0;
    }

    @Override
    public void onFeedback(int tag, String desc) {
    }

    @Override
    public void onServerTime(long value) {
    }

    @Override
    public void onReconnect(int page, int limit, String msg) {
    }

    @Override
    public void onTagAdded(String id) {
    }

    @Override
    public void onTagRemoved(String id) {
    }

    @Override
    public void onPause2(boolean code) {
    }

    /**
     * The body is empty, so calling setEnabled on a subclass that does not override it changes
     * nothing and stores no flag.
     */
    @Override
    public void setEnabled(boolean enabled) {
    }
}
