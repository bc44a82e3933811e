/*
 * Fetches the Google advertising id and keeps it both in a field and in preferences, and hands it
 * out only while the privacy flag is on. initGaid first loads the stored value, so getGAID has an
 * answer even when the fetch fails. It then asks the advertising id client for the current id,
 * saves it if it changed, and reports it. The stored value is read back through loadCachedGaid
 * under the same derived preference key.
 */
package gaid;

import app.perf.PrefStore;
import app.perf.SdkLogger;
import app.helper.UserAppHelper;
import privacy.PrivacyHelper;
import stat.report.StatsReporter;

import android.text.TextUtils;

import com.common.route.gaid.GaidProvider;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class GaidProviderImpl implements GaidProvider {

    private String tag ="GaidProviderImp";

    private String gaid;

    /**
     * The key "gaid" maps to the preference key IDS_INFO_FETCHED_gaid. An empty or null key
     * returns null without reading preferences, and so does a key that was never saved.
     */
    public static String loadCachedGaid(String key) {
        if (!TextUtils.isEmpty(key)) {
            String fetchedKey = "IDS_INFO_FETCHED_" + key;
            return PrefStore.getInstance().getString(UserAppHelper.getApplication(), fetchedKey, null);
        }
        return null;
    }

    @Override
    public String getGAID() {
        // Only the return is gated here, because initGaid fetches and stores the id whether or not
        // privacy is enabled.
        if(PrivacyHelper.isPrivacyEnabled()){
            return gaid;
        }
        return null;
    }

    /**
     * Writes only when the stored value is empty or differs, so a repeated fetch of the same id
     * skips the write. When called from initGaid, the field already holds that id from the load at
     * its start. A null value or an empty key is ignored.
     */
    public void saveGaid(String key, String value){
        // 增加存储id的功能
        if (value != null && !TextUtils.isEmpty(key)) {//判断空对象
            String fetchedKey = "IDS_INFO_FETCHED_" + key;
            String oldValue = PrefStore.getInstance().getString(UserAppHelper.getApplication(), fetchedKey, null);
            //判断策略
            if (TextUtils.isEmpty(oldValue) || !oldValue.equals(value)) {
                //存储GAID
                SdkLogger.debugDev("满足" + key + "存储条件");
                gaid = value;
                PrefStore.getInstance().putString(UserAppHelper.getApplication(), fetchedKey, value);
            }
        }
    }


    @Override
    public void initGaid() {
        // This load comes before the fetch, so if the fetch fails the last stored id stays
        // available to getGAID.
        gaid = loadCachedGaid("gaid");
        try {
            UserAppHelper.logDebug(tag, "开始获取GAID");
            long startTime = System.currentTimeMillis();
            // This call blocks until Play services answers. If it throws one of the caught
            // exceptions, nothing is saved or reported.
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(UserAppHelper.getApplication());
            String gaid_temp = adInfo.getId();
            saveGaid("gaid",gaid_temp);
            StatsReporter.reportInfoOnce("gaid", gaid_temp);

            SdkLogger.debugLog(tag, "获取GAID完成，"
                    + "GAID:" + adInfo.getId() + ", "
                    + "limitAdTrackingEnabled:" + adInfo.isLimitAdTrackingEnabled() + ","
                    + "耗时:" + (System.currentTimeMillis() - startTime));
        } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
            e.printStackTrace();
            UserAppHelper.logDebug(tag, "获取GAID异常");
        }
    }
}
