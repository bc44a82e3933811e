/*
 * Static accessors for app identifiers and keys stored in PrefStore under fixed string keys. Two
 * values come from other sources: a company name decrypted from a project config entry and parsed
 * as JSON, and a key read from the app's manifest meta-data. Several values are cached in static
 * fields after the first read. Most pref-backed getters and setters catch any exception, log it,
 * and fall back to an empty string.
 */
package app.perf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.helper.UserAppHelper;

import org.json.JSONException;
import org.json.JSONObject;

import stat.report.ErrorReporter;

public class AppKeys {
    private static AppKeys instance;
    private static String companyName;
    private static String mediaSourceId;
    private static String umengAppKey = "";
    private static String appsFlyerId;

    private AppKeys() {
    }

    /**
     * The pref default is "", which is not null, so an empty result is cached for the life of the
     * process and a value stored later is not seen here.
     */
    public static String getMediaSourceId(Context ctx) {
        if(mediaSourceId == null) {
            PrefStore store = PrefStore.getInstance();
            mediaSourceId = store.getString(ctx, "ADS_MEDIA_SOURCE_ID", "");
        }
        return mediaSourceId;
    }

    /**
     * The instance is needed only for getUmengAppKey, the one non-static method.
     */
    public static AppKeys getInstance() {
        if (instance == null) {
            instance = new AppKeys();
        }
        return instance;
    }

    public static String getBuglyKey(Context ctx) {
        try {
            return PrefStore.getInstance().getString(ctx, "DBT_BUGLYKEY", "");
        } catch (Exception e) {
            SdkLogger.logError("COM-UnionIdUtils", e.getMessage());
            return "";
        }
    }

    public static void setBuglyKey(Context ctx, String buglyKey) {
        try {
            PrefStore.getInstance().putString(ctx, "DBT_BUGLYKEY", buglyKey);
        } catch (Exception e) {
            SdkLogger.logError("COM-UnionIdUtils", e.getMessage());
        }
    }

    public static String getDbtId(Context ctx) {
        try {
            return PrefStore.getInstance().getString(ctx, "DBT_ID", "");
        } catch (Exception e) {
            SdkLogger.logError("COM-UnionIdUtils", e.getMessage());
            return "";
        }
    }

    /** The app id the SDK build reports under: the DBT id. */
    public static String getAppUniqueId(Context ctx) {
        return getDbtId(ctx);
    }

    /**
     * Returns the same value as getAppUniqueId; both delegate to getDbtId.
     */
    public static String getAppId(Context ctx) {
        return getDbtId(ctx);
    }

    public static void setUmengKey(Context ctx, String umengKey) {
        try {
            PrefStore.getInstance().putString(ctx, "DBT_UMENGKEY", umengKey);
        } catch (Exception e) {
            SdkLogger.logError("COM-UnionIdUtils", e.getMessage());
        }
    }

    /**
     * companyName is set to "" before reading, so a missing config, or JSON without a "company"
     * entry, is cached as "" and not retried. Otherwise the value is read from config, decrypted
     * and parsed as JSON.
     */
    public static String getCompanyName() {
        if (companyName == null) {
            companyName = "";
            String key = "PrjBuild";
            String encText = ProjectConfig.getConfigValue(UserAppHelper.getApplication(), key);
            if (encText == null) {
                return companyName;
            }
            String text = RequestCrypto.decrypt("YOUR_CONFIG_KEY_", encText);
            try {
                JSONObject js = new JSONObject(text);
                companyName = (String) js.get("company");
            } catch (JSONException e) {
                SdkLogger.debugDev("Company配置文件未检测到");
            }
        }
        return companyName;
    }

    /**
     * Unlike getMediaSourceId, this re-reads the store on every call while the cached value is
     * empty.
     */
    public static String getAppsFlyerId(Context ctx) {
        if (TextUtils.isEmpty(appsFlyerId)) {
            appsFlyerId = PrefStore.getInstance().getString(ctx, "APPSFLY_ID", "");
        }
        return appsFlyerId;
    }

    public static void setDbtId(Context ctx, String appKey) {
        try {
            PrefStore.getInstance().putString(ctx, "DBT_ID", appKey);
        } catch (Exception e) {
            SdkLogger.logError("COM-UnionIdUtils", e.getMessage());
        }
    }

    public static String getUmengKey(Context ctx) {
        try {
            return PrefStore.getInstance().getString(ctx, "DBT_UMENGKEY", "");
        } catch (Exception e) {
            SdkLogger.logError("COM-UnionIdUtils", e.getMessage());
            return "";
        }
    }

    /**
     * Reads the manifest meta-data entry through AdHelper.parseAppKey. Any throwable is reported
     * and the current value, "" at first, is returned, so a failed read is tried again on the next
     * call.
     */
    public String getUmengAppKey() {
        if (TextUtils.isEmpty(umengAppKey)) {
            ApplicationInfo info = null;
            try {
                PackageManager pm = UserAppHelper.getApplication().getPackageManager();
                info = pm.getApplicationInfo(UserAppHelper.getApplication().getPackageName(),
                        PackageManager.GET_META_DATA);
                umengAppKey = AdHelper.parseAppKey(info.metaData.get("UMENG_APPKEY"));
            } catch (Throwable e) {
                ErrorReporter.reportCaughtException(e);
            }
        }
        return umengAppKey;
    }
}
