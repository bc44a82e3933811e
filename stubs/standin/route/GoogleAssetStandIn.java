/*
 * Copies a folder of the app's own bundled assets into app storage instead of fetching a pack from
 * the Play Store. Only packs built into the APK can succeed here. The byte totals are sums of
 * InputStream.available() over those assets, not the download sizes the store would report.
 */
package standin.route;

import android.content.Context;
import android.content.res.AssetManager;

import app.helper.UserAppHelper;

import com.common.route.other.GoogleAssetDeliveryProvider;
import com.common.route.other.GoogleAssetDownloadCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for Play asset delivery (a store service that cannot be had here). A pack is the
 * folder of that name in the app's assets; "downloading" copies it to files/assetpacks/NAME,
 * reporting progress after each file. A pack that is not there fails with -2 (pack unavailable),
 * a copy error with -100.
 */
public class GoogleAssetStandIn implements GoogleAssetDeliveryProvider {

    private static File packDir(String name) {
        return new File(UserAppHelper.getApplication().getFilesDir(), "assetpacks/" + name);
    }

    @Override
    public void downloadGoogleAsset(String assetPackName, GoogleAssetDownloadCallBack callBack) {
        AssetManager assets = UserAppHelper.getApplication().getAssets();
        try {
            String[] files = assetPackName == null || assetPackName.isEmpty() ? null : assets.list(assetPackName);
            if (files == null || files.length == 0) {
                callBack.downloadFailCallBack(assetPackName, -2);
                return;
            }
            long total = 0;
            for (String f : files) {
                try (InputStream in = assets.open(assetPackName + "/" + f)) {
                    total += in.available();
                }
            }
            File dir = packDir(assetPackName);
            dir.mkdirs();
            long done = 0;
            byte[] buf = new byte[8192];
            for (String f : files) {
                try (InputStream in = assets.open(assetPackName + "/" + f); OutputStream out = new FileOutputStream(new File(dir, f))) {
                    for (int n; (n = in.read(buf)) > 0; done += n) {
                        out.write(buf, 0, n);
                    }
                }
                callBack.downloadScheduleCallBack(assetPackName, total, done);
            }
            callBack.downloadSuccessCallBack(assetPackName, dir.getAbsolutePath());
        } catch (IOException e) {
            callBack.downloadFailCallBack(assetPackName, -100);
        }
    }

    @Override
    public String getGoogleAssetPath(String assetPackName) {
        File dir = packDir(assetPackName);
        return dir.isDirectory() ? dir.getAbsolutePath() : "";
    }

    @Override
    public long getGoogleAssetTotalSize(String assetPackName) {
        long total = 0;
        try {
            AssetManager assets = UserAppHelper.getApplication().getAssets();
            for (String f : assets.list(assetPackName)) {
                try (InputStream in = assets.open(assetPackName + "/" + f)) {
                    total += in.available();
                }
            }
        } catch (IOException e) {
            return 0;
        }
        return total;
    }

    @Override
    public long getGoogleAssetDownloadSize(String assetPackName) {
        long size = 0;
        File[] files = packDir(assetPackName).listFiles();
        for (File f : files == null ? new File[0] : files) {
            size += f.length();
        }
        return size;
    }
}
