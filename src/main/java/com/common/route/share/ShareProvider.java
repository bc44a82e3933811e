/*
 * The two shareApp overloads differ only by the trailing int option.
 */
package com.common.route.share;

/** Share, reached through app.route.ShareBridge. */
public interface ShareProvider {
    void init();

    void shareApp(int shareType, String title, String content, String localPath, String[] file, int option);

    void shareApp(int shareType, String title, String content, String localPath, String[] file);
}
