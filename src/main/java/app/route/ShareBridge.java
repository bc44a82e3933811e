/*
 * Static forwarders to a ShareProvider looked up on every call: init, plus two shareApp variants,
 * one of which passes an extra int option. Nothing happens when the lookup returns null.
 */
package app.route;

import com.common.route.share.ShareProvider;

/**
 * 分享功能的业务方桥接类
 */
public class ShareBridge {
    
    public static void initShare() {
        ShareProvider provider = locator.ServiceLocator.getInstance().getProvider(ShareProvider.class);
        if (provider != null) {
            provider.init();
        }
    }
    /**
     * Same as shareApp, but option is passed as the provider's sixth argument. How option is
     * interpreted is left to the provider.
     */
    public static void shareAppWithOption(int shareType, String title, String content, String localPath, String[] file, int option) {
        ShareProvider provider = locator.ServiceLocator.getInstance().getProvider(ShareProvider.class);
        if (provider != null) {
            provider.shareApp(shareType, title, content, localPath, file, option);
        }
    }
    /**
     * 分享应用
     * 
     * @param shareType 分享类型
     * @param title 分享标题
     * @param content 分享内容
     * @param localPath 本地路径
     * @param file 文件路径
     */
    public static void shareApp(int shareType, String title, String content, String localPath, String[] file) {
        ShareProvider provider = locator.ServiceLocator.getInstance().getProvider(ShareProvider.class);
        if (provider != null) {
            provider.shareApp(shareType, title, content, localPath, file);
        }
    }
}
