/*
 * Downloads a named asset pack, with progress reported through a callback. Also reads that pack's
 * path, and its total and downloaded sizes as longs.
 */
package com.common.route.other;

/** Play asset delivery, reached through app.route.GoogleAssetBridge. */
public interface GoogleAssetDeliveryProvider {
    void downloadGoogleAsset(String assetPackName, GoogleAssetDownloadCallBack callBack);

    String getGoogleAssetPath(String assetPackName);

    long getGoogleAssetTotalSize(String assetPackName);

    long getGoogleAssetDownloadSize(String assetPackName);
}
