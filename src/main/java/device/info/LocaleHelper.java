/*
 * Builds the language code and the shared identification fields that requests send for this app
 * and device. getLanguageCode reduces the first preferred locale to one of a fixed set of short
 * codes, with "other" as the fallback. fillCommonParams writes app, device, channel, language,
 * root and feedback settings into the caller's JSONObject and uses getLanguageCode for the lang
 * field. Both read their values at call time, so a locale or configuration change shows up on the
 * next call.
 */
package device.info;

import app.perf.AppKeys;

import app.helper.ConstantReader;
import app.helper.UserAppHelper;

import android.content.Context;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.common.common.AppType;
import com.common.common.utils.DevicesUtils;

import java.util.Locale;

import net.DomainConfigManager;

import org.json.JSONObject;

public class LocaleHelper {

    /**
     * Every branch below overwrites this initial "en", so an unmatched language ends as "other".
     */
    public static String getLanguageCode() {
        String languageType = "en";
        Locale locale;
        // From API 24 the first entry of the user's locale list is used instead of
        // Locale.getDefault.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }
        String language = locale.getLanguage();
        // Any language containing "zh" is Chinese; only a locale string containing zh_TW or zh_HK
        // becomes "zh-TW", so zh_CN gives "zh".
        if (language.contains("zh")) {
            languageType = "zh";
            if (locale.toString().contains("zh_TW")
                    || locale.toString().contains("zh_HK")) {
                languageType = "zh-TW";
            }
        } else if (Locale.ENGLISH.getLanguage().equals(language)
                || Locale.UK.getLanguage().equals(language)
                || Locale.US.getLanguage().equals(language)) {
            languageType = "en";
        } else if (Locale.FRANCE.getLanguage().equals(language)
                || Locale.FRENCH.getLanguage().equals(language)) {
            languageType = "fr";
        } else if (Locale.ITALIAN.getLanguage().equals(language)
                || Locale.ITALY.getLanguage().equals(language)) {
            languageType = "it";
        } else if (Locale.GERMAN.getLanguage().equals(language)
                || Locale.GERMANY.getLanguage().equals(language)
                || Locale.GERMAN.getLanguage().equals(language)) {
            languageType = "de";
        } else if (Locale.KOREAN.getLanguage().equals(language)
                || Locale.KOREA.getLanguage().equals(language)) {
            languageType = "ko";
        } else if (Locale.JAPAN.getLanguage().equals(language)
                || Locale.JAPANESE.getLanguage().equals(language)) {
            languageType = "ja";
        } else if ("ru".equalsIgnoreCase(language)) {
            languageType = "ru";
        } else if ("es".equalsIgnoreCase(language)) {
            languageType = "es";
        } else if ("pt".equalsIgnoreCase(language)) {
            languageType = "pt";
        } else if ("ms".equalsIgnoreCase(language)) {
            languageType = "ms";
        } else if ("in".equalsIgnoreCase(language)) {
            languageType = "in";
        } else if ("el".equalsIgnoreCase(language)) {
            languageType = "el";
        } else if ("cs".equalsIgnoreCase(language)) {
            languageType = "cs";
        } else {
            languageType = "other";
        }
        return languageType;
    }

    /**
     * Any exception is printed and swallowed, so the keys written before it stay in param and the
     * later ones are missing.
     */
    public static void fillCommonParams(JSONObject param, Context context) {
        try {
            //应用标识
            {
                param.put("deviceid", UserAppHelper.getDeviceId(false));
                // SDK builds send proxy "1" and take appid from AppKeys; other builds use the app
                // key as appid.
                if (AppType.SDK.equals(UserAppHelper.getAppTypeName())) {
                    param.put("proxy", "1");
                    param.put("appid", AppKeys.getAppId(context));
                } else {
                    param.put("appid", UserAppHelper.getAppKey());
                }
                param.put("pkgid", UserAppHelper.getPackageName(context));
                param.put("appver", UserAppHelper.getAppVersion(context));
            }

            //设备标识
            {
                param.put("devver", "1.1");
                // Locale.ENGLISH keeps the formatting independent of the device locale; the result
                // is manufacturer, product, brand and model joined by commas.
                param.put("devicemodel", String.format(Locale.ENGLISH, "%s,%s,%s,%s", Build.MANUFACTURER,
                        Build.PRODUCT, Build.BRAND, Build.MODEL));
                param.put("os", "1");
                param.put("osver", UserAppHelper.getOsVersion());
                param.put("chnl", UserAppHelper.getAppChannel());
                param.put("lang", getLanguageCode());
                // Flags are sent as the strings "1" and "0", not as booleans.
                param.put("isroot", DevicesUtils.isRooted() ? "1" : "0");
            }

            param.put("version", "1.0");
            // With the isFeedbackSupportImage setting false or absent, feedsupport is "2" and
            // fileNames is sent empty; otherwise feedsupport is "1".
            boolean feedbackSupportImage = ConstantReader.getAdsBoolean("isFeedbackSupportImage", false);
            if (feedbackSupportImage) {
                param.put("feedsupport", "1");
            } else {
                param.put("feedsupport", "2");
                param.put("fileNames", "");
            }
            String groupName = DomainConfigManager.getInstance().getGroup();
            // styletype is sent only when a domain group is set.
            if (!TextUtils.isEmpty(groupName)) {
                param.put("styletype", groupName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
