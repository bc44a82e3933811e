/*
 * Forwards asset-pack downloads and path and size queries, keyed by pack name, to a
 * GoogleAssetDeliveryProvider looked up on every call. Without a provider, downloads fail through
 * the callback with code -100, the path is an empty string and both sizes are 0.
 */
package app.route;

import com.common.route.other.GoogleAssetDeliveryProvider;
import com.common.route.other.GoogleAssetDownloadCallBack;

public class GoogleAssetBridge {
    public static void downloadAsset(String assetPackName, GoogleAssetDownloadCallBack callBack) {
        GoogleAssetDeliveryProvider provider = locator.ServiceLocator.getInstance().getProvider(GoogleAssetDeliveryProvider.class);
        if (provider != null) {
            provider.downloadGoogleAsset(assetPackName, callBack);
        } else if (callBack != null) {
            // Fails synchronously, before downloadAsset returns, and passes the requested pack
            // name back.
            callBack.downloadFailCallBack(assetPackName, -100);
        }
    }

    public static String getAssetPath(String assetPackName) {
        GoogleAssetDeliveryProvider provider = locator.ServiceLocator.getInstance().getProvider(GoogleAssetDeliveryProvider.class);
        if (provider != null) {
            return provider.getGoogleAssetPath(assetPackName);
        }
        return "";
    }

    public static long getAssetTotalSize(String assetPackName) {
        GoogleAssetDeliveryProvider provider = locator.ServiceLocator.getInstance().getProvider(GoogleAssetDeliveryProvider.class);
        if (provider != null) {
            return provider.getGoogleAssetTotalSize(assetPackName);
        }
        // getAssetDownloadSize also returns 0 here, so a caller that computes progress as
        // downloaded / total must check total for zero before dividing.
        return 0;
    }

    public static long getAssetDownloadSize(String assetPackName) {
        GoogleAssetDeliveryProvider provider = locator.ServiceLocator.getInstance().getProvider(GoogleAssetDeliveryProvider.class);
        if (provider != null) {
            return provider.getGoogleAssetDownloadSize(assetPackName);
        }
        return 0;
    }
}
