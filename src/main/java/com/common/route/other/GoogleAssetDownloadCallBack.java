package com.common.route.other;

/** Progress, success and failure of one asset pack download. */
public interface GoogleAssetDownloadCallBack {
    void downloadScheduleCallBack(String moduleName, long totalSize, long downloadSize);

    void downloadSuccessCallBack(String moduleName, String assetPath);

    void downloadFailCallBack(String moduleName, int errorCode);
}
