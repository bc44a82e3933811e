/*
 * Collects device, locale, hardware and identity values and keeps most of them in static fields,
 * so repeated calls skip the system lookups. Identifiers come from DeviceInfoHelper, OaidHelper
 * and MacAddressUtils. Memory, CPU count and ABI come from ActivityManager, sysfs files, getprop
 * and Build. The online country code is read from PrefStore first and fetched over Volley only
 * when nothing is stored, and the answer is handed to a CountryCodeCallback. The device id is
 * looked up in UserAppHelper.deviceId, then PrefStore, and is otherwise derived from the Android
 * id, the hardware serial or a random UUID, then written back to both.
 */
package com.common.common.utils;

import app.callback.CallbackDispatcher;
import app.helper.UserAppHelper;
import app.perf.ChannelInfo;
import app.perf.MacAddressUtils;
import app.perf.PrefStore;
import app.perf.SdkLogger;
import app.route.DeviceInfoHelper;
import app.route.OaidHelper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Debug;
import android.os.LocaleList;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;
import com.common.common.Channel;
import com.common.common.ErrorReporter;
import com.common.common.HostConstants;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取设备信息
 */
public class DevicesUtils {
    /**
     * Cached lookups: imsi, imei, simInfo and oaid are fetched again while null or empty, and
     * androidId only while null.
     */
    private static String imsi;
    private static String imei;
    private static String androidId;
    private static String simInfo;
    private static String oaid;
    /**
     * totalMemory and cpuCount use 0 to mean not computed yet.
     */
    private static long totalMemory;
    private static int cpuCount;
    /**
     * Stays null until a lookup in getOperatorName yields a non-empty name.
     */
    private static String operatorName;

    /**
     * Null means not looked up yet; after the first call it holds a value or "" and is not looked
     * up again.
     */
    private static String macAddress;
    /**
     * Starts as "" and, in this class, only clearExtraInfo writes it.
     */
    private static String extraInfo = "";

    public interface CountryCodeCallback {

        /**
         * Receives a lower-cased ISO code, or "" when the request or parsing fails.
         */
        void onResult(String countryCode);
    }

    /**
     * The game's request: the country code answers through the game callback OnlineIsoCountryCodeCallback.
     */
    public static void getOnlineOsCountryCode() {
        // Delegates to the callback variant and forwards whatever code it produces to the
        // dispatcher.
        getOnlineOsCountryCode(new CountryCodeCallback() {
            @Override
            public void onResult(String countryCode) {
                CallbackDispatcher.getInstance().onOnlineIsoCountryCode(countryCode);
            }
        });
    }

    public static void getOnlineOsCountryCode(final CountryCodeCallback callback) {
        SdkLogger.debugLog("COM-DevicesUtils", "getOnlineOsCountryCode");
        // The top activity is the context for the stored value, and the default "" marks that no
        // code was saved yet.
        String onlineIsoCountryCode = PrefStore.getInstance().getString(UserAppHelper.getTopActivity(), "online_iso_country_code", "");
        // Only an empty stored value triggers a request; a saved code reaches the callback
        // synchronously, on the caller's thread.
        if (onlineIsoCountryCode.equals("")) {
            requestOnlineOsCountryCode(callback);
        } else {
            callback.onResult(onlineIsoCountryCode);
        }
    }

    /**
     * Queues one GET request, and exactly one of the two listeners calls the callback once.
     */
    private static void requestOnlineOsCountryCode(final CountryCodeCallback callback) {
        SdkLogger.debugLog("COM-DevicesUtils", "getOnlineOsCountryCodeResponse");
        RequestQueue queue = VolleySingleton.getInstance(UserAppHelper.getApplication()).getRequestQueue();
        String url = "https://service.example:8612/api/getMyArea.do?format=json";
        SdkLogger.debugLog("COM-DevicesUtils", "getOnlineOsCountry URL = " + url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        SdkLogger.debugLog("COM-DevicesUtils", "onResponse：" + response);
                        // Stays "" when the body is not JSON or lacks "isoCode", because getString
                        // throws JSONException for a missing key.
                        String result = "";
                        try {
                            result = new JSONObject(response).getString("isoCode");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Only non-empty codes are lower-cased and saved, e.g. "CN" becomes "cn",
                        // so a failed answer leaves the store empty and the next call retries.
                        if (!TextUtils.isEmpty(result)) {
                            result = result.toLowerCase();
                            PrefStore.getInstance().putString(UserAppHelper.getTopActivity(), "online_iso_country_code", result);
                        }
                        callback.onResult(result);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        SdkLogger.debugLog("COM-DevicesUtils", "下载报错了");
                        if (error != null) {
                            error.printStackTrace();
                        }
                        // Network errors also report "" and never touch the stored value.
                        callback.onResult("");
                    }
                }) {
            /**
             * 业务名称
             *
             * @return 业务名称
             */
            @Override
            public String getBizName() {
                // Tags the request with the business name of HostConstants.DADS.
                return HostConstants.DADS.getBizName();
            }

            /**
             * 是否需要使用框架加密
             *
             * @return 是否加密
             */
            @Override
            public boolean useFrameworkEncryption() {
                // Asks the request framework to encrypt this request.
                return true;
            }
        };
        // Adding to the queue returns at once, and the listeners run later when the response
        // arrives.
        queue.add(stringRequest);
    }

    /**
     * Caches only a non-zero total, so a 0 result is computed again on every call.
     */
    static public long getTotalMemory(Context context) {
        if (0 != (totalMemory)) {
            return totalMemory;
        }
        // Below Jelly Bean, MemoryInfo has no totalMem, so 0 is kept as "unknown".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(memoryInfo);
            totalMemory = memoryInfo.totalMem;
        } else {
            SdkLogger.debugLog("COM-DevicesUtils", "设备 total memory " + totalMemory);
            totalMemory = 0;
        }
        return totalMemory;
    }

    public static boolean isMemoryUnder(Context context, int gb) {
        // The L suffix makes the product a long, e.g. gb=3 gives 3221225472 bytes. An unknown
        // total of 0 counts as under any limit.
        return getTotalMemory(context) <= gb * 1073741824L;
    }

    public static boolean isMemoryAtMost3Gb(Context context) {
        // True for devices of 3 GB or less, and also when the total is unknown (0).
        return isMemoryUnder(context, 3);
    }

    static public boolean isMemoryUnderOneGb(Context context) {
        long size = getTotalMemory(context);
        // Unlike isMemoryUnder, requires a positive size, so an unknown total is not reported as
        // low memory.
        if (size > 0 && size <= (1024L * 1024L * 1024L)) {
            return true;
        }
        return false;
    }

    /**
     * Tries three sources in turn and caches the first non-zero count, falling back to 1.
     */
    static public int getCpuCount() {    // 获取CPU核数
        int num = cpuCount;
        if (0 != num) {
            return num;
        }
        // Android 2.3.3 and older return 1 right away without caching it.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            return 1;
        }

        try {
            // "possible" is read first, then "present", then the cpuN directories are counted,
            // each only if the one before gave 0.
            num = readCpuCountFromFile("/sys/devices/system/cpu/possible");
            if (0 == num) {
                num = readCpuCountFromFile("/sys/devices/system/cpu/present");
            }
            if (0 == num) {
                num = countCpuDirs("/sys/devices/system/cpu/");
            }
        } catch (Exception ignored) {
            // Any failure while reading gives 0, which the next step turns into 1.
            num = 0;
        }

        if (0 == num) {
            num = 1;
        }

        // The cached count is never 0, so later calls always return it directly.
        cpuCount = num;
        SdkLogger.debugLog("COM-DevicesUtils", "设备 cpu num " + cpuCount);
        return num;
    }

    /**
     * Accepts only a first line of the form "0-N" and returns N+1. For example, "0-7" gives
     * substring "7" and so 8. Lines like "0" or "0-3,5" fail the match and give 0.
     */
    private static int readCpuCountFromFile(final String path) {
        InputStream is = null;
        try {
            is = new FileInputStream(path);
            InputStreamReader streamReader = new InputStreamReader(is, "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(streamReader);
            String res = bufferedReader.readLine();
            bufferedReader.close();
            if (null == res || !res.matches("0-[\\d]+$")) {
                return 0;
            }
            // substring(2) drops the leading "0-".
            return Integer.parseInt(res.substring(2)) + 1;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the underlying stream in every path, including after an exception, once the
            // reader was closed above.
            try {
                if (null != is) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Counts entries whose names are "cpu" followed by exactly one digit. A missing or unreadable
     * directory makes listFiles return null, which gives 0.
     */
    private static int countCpuDirs(String path) {
        File dir = new File(path);
        File[] files = dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return Pattern.matches("cpu[0-9]", pathname.getName());
            }
        });
        return files == null ? 0 : files.length;
    }

    /**
     * Chinese gives "tw" for region code 2 and "cn" for any other region. Spanish gives "mx" only
     * for region code 7. Every other language returns its bare language code, e.g. "fr".
     */
    @Deprecated
    public static String getCountryCode(Context context) {
        String languageCode = getLanguage2(context);
        int regionCode = LocaleUtils.getInstance().getRegionCode(context);

        if (languageCode.equals(Locale.CHINESE.getLanguage())) {
            if (regionCode == 2) {
                return "tw";
            } else {
                return "cn";
            }
        } else if (languageCode.equals("es")) {
            if (regionCode == 7) {
                return "mx";
            }
        }
        return languageCode;
    }

    @Deprecated
    public static String getLanguage2(Context context) {
        // Language of the locale chosen by getLocale, e.g. "en".
        return getLocale(context).getLanguage();
    }

    public static String getLocaleTag(Context context) {
        // Region code 2 maps to "zh_TW" and 1 to "zh_CN"; all other codes give "".
        int code = LocaleUtils.getInstance().getRegionCode(context);
        if (code == 2) {
            return "zh_TW";
        } else if (code == 1) {
            return "zh_CN";
        }
        return "";
    }

    @Deprecated
    public static String getLocaleString(Context context) {
        return getLocale(context).toString();
    }

    @Deprecated
    public static Locale getLocale(Context context) {
        // On N and later, the first entry of the default LocaleList is the user's top preferred
        // locale; older releases fall back to Locale.getDefault().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList list = LocaleList.getDefault();
            return list.get(0);
        }
        return Locale.getDefault();
    }

    public static String getPlatformTag() {
        // Returns the SIM serial lookup each time, without caching.
        return DeviceInfoHelper.getSimSerialNumber();
    }

    public static String getImsi() {
        // The check is on empty rather than null, so an empty result is fetched again on the next
        // call.
        if (TextUtils.isEmpty(imsi)) {
            imsi = DeviceInfoHelper.getSubscriberId();
        }
        return imsi;
    }

    public static String getImei() {
        if (TextUtils.isEmpty(imei)) {
            imei = DeviceInfoHelper.getDeviceId();
        }
        return imei;
    }

    public static String getAndroidId() {
        // Cached once non-null. A thrown lookup or a null result becomes "", which is cached and
        // not retried.
        if (androidId == null) {
            // This local shadows the field, which is why the field is assigned through the class
            // name below.
            String androidId = "";
            try {
                androidId = DeviceInfoHelper.getAndroidId();
            } catch (Exception ignore) {
            }
            androidId = null != androidId ? androidId : "";
            DevicesUtils.androidId = androidId;
        }
        return androidId;
    }

    public static String getOaid() {
        // Fetched again while empty, so an OAID that is not ready yet is asked for on later calls.
        if (TextUtils.isEmpty(oaid)) {
            oaid = OaidHelper.getOaid();
        }
        return oaid;
    }

    public static String getSimInfo() {
        if (TextUtils.isEmpty(simInfo)) {
            // Fills simInfo from the hardware serial, not from SIM data, and retries while empty.
            simInfo = DeviceInfoHelper.getHardwareSerialNumber();
        }
        return simInfo;
    }

    /**
     * Not cached: each call reads the current free memory in bytes.
     */
    public static long getAvailableMemory(Context context) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem;
    }

    /**
     * 计算数据的MD5并以十六进制字符串返回，失败时返回空串
     */
    public static String getMd5(byte[] data) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(data);
            byte[] digest = md5.digest();
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Turns the signed byte into 0–255, e.g. -1 becomes 255 ("ff"), and values under
                // 16 get a leading "0" (10 gives "0a"). The result is always 32 hex characters.
                int value = b;
                if (value < 0) {
                    value += 256;
                }
                if (value < 16) {
                    builder.append("0");
                }
                builder.append(Integer.toHexString(value));
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @TargetApi(21)
    public static String getDeviceInfo() {
        // SP gets an operator label only when the IMSI starts with one of the four listed
        // prefixes; otherwise it stays "".
        String operatorInfo = "";
        String imsi = getImsi();
        if (!TextUtils.isEmpty(imsi)) {
            if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
                operatorInfo = "China Mobile";
            } else if (imsi.startsWith("46001")) {
                operatorInfo = "China Unicom";
            } else if (imsi.startsWith("46003")) {
                operatorInfo = "China Telecom";
            }
        }

        String abis = getSupportedAbis();
        // Locale.ENGLISH keeps digits and %b output the same under any user locale. LANG and
        // TABLET use the application context from UserAppHelper.
        return String.format(
                Locale.ENGLISH,
                "MANUFACTURER:%s,BRAND:%s,BOARD:%s,MODEL:%s,PRODUCT:%s,DISPLAY:%s,HARDWARE:%s,CPU_ABI:%s"
                        + ",DEVICE:%s,FINGERPRINT:%s,BOOTLOADER:%s,HOST:%s,RADIO:%s,TAGS:%s,TIME:%s,TYPE:%s,USER:%s"
                        + ",SDK:%d,RELEASE:%s,INCREMENTAL:%s,SP:%s,LANG:%s,TABLET:%b",
                Build.MANUFACTURER,
                Build.BRAND,
                Build.BOARD,
                Build.MODEL,
                Build.PRODUCT,
                Build.DISPLAY,
                Build.HARDWARE,
                abis,
                Build.DEVICE,
                Build.FINGERPRINT,
                Build.BOOTLOADER,
                Build.HOST,
                Build.getRadioVersion(),
                Build.TAGS,
                Build.TIME,
                Build.TYPE,
                Build.USER,
                Build.VERSION.SDK_INT,
                Build.VERSION.RELEASE,
                Build.VERSION.INCREMENTAL,
                operatorInfo,
                LocaleUtils.getInstance().getDisplayName(UserAppHelper.getApplication()),
                isTablet(UserAppHelper.getApplication())
        );
    }

    @TargetApi(21)
    public static String getFullDeviceInfo() {
        String operatorInfo = "";
        String imsi = getImsi();
        if (!TextUtils.isEmpty(imsi)) {
            if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
                operatorInfo = "China Mobile";
            } else if (imsi.startsWith("46001")) {
                operatorInfo = "China Unicom";
            } else if (imsi.startsWith("46003")) {
                operatorInfo = "China Telecom";
            }
        }

        String androidId = getAndroidId();
        String abis = getSupportedAbis();
        return String.format(
                Locale.ENGLISH,
                "ANDROID:%s,MANUFACTURER:%s,BRAND:%s,BOARD:%s,MODEL:%s,PRODUCT:%s,DISPLAY:%s,HARDWARE:%s,CPU_ABI:%s"
                        + ",DEVICE:%s,FINGERPRINT:%s,BOOTLOADER:%s,HOST:%s,RADIO:%s,TAGS:%s,TIME:%s,TYPE:%s,USER:%s"
                        + ",SDK:%s,RELEASE:%s,INCREMENTAL:%s,PhoneNo:%s,IMSI:%s,SP:%s,TABLET:%b",
                androidId,
                Build.MANUFACTURER,
                Build.BRAND,
                Build.BOARD,
                Build.MODEL,
                Build.PRODUCT,
                Build.DISPLAY,
                Build.HARDWARE,
                abis,
                Build.DEVICE,
                Build.FINGERPRINT,
                Build.BOOTLOADER,
                Build.HOST,
                Build.getRadioVersion(),
                Build.TAGS,
                Build.TIME,
                Build.TYPE,
                Build.USER,
                Build.VERSION.SDK_INT,
                Build.VERSION.RELEASE,
                Build.VERSION.INCREMENTAL,
                "",
                imsi,
                operatorInfo,
                isTablet(UserAppHelper.getApplication())
        );
    }

    public static String getMacAddress(Context context) {
        // The lookup runs only on the first call; whatever it yields, including "", is kept for
        // the rest of the process.
        if (macAddress == null) {
            macAddress = "";
            if (context == null) {
                // A null context falls back to the application context. If that is also null, the
                // cached value stays "".
                context = UserAppHelper.getApplication();
            }

            if (context != null) {
                SdkLogger.debugDev("test, doInitAppInMainProcess getLocalMacAddress end");
                macAddress = MacAddressUtils.getMacAddress(context);
            }

            if (macAddress == null) {
                macAddress = "";
            }
        }
        return macAddress;
    }

    public static String getCpuAbi() {
        String abi = "unKnow";
        try {
            // Reads the first line that getprop prints for the primary ABI, e.g. "arm64-v8a".
            Process process = Runtime.getRuntime().exec("getprop ro.product.cpu.abi");
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                abi = reader.readLine();
            } finally {
                // The process is destroyed even when reading fails.
                process.destroy();
            }
            SdkLogger.debugLog("COM-DevicesUtils", "cpu abi 为 " + abi);
        } catch (IOException e) {
            // An IOException keeps the default "unKnow".
            SdkLogger.debugLog("COM-DevicesUtils", "获取 cpu abi 失败，返回 unKnow");
        }
        return abi;
    }

    public static String getOsVersion() {
        // Joins API level and release, e.g. "33,13".
        return Build.VERSION.SDK_INT + "," + Build.VERSION.RELEASE;
    }

    public static String getOperatorName() {
        // A non-empty cached name is returned without asking again.
        if (!TextUtils.isEmpty(operatorName)) {
            return operatorName;
        }
        // The MCC+MNC lookup table is built anew on each call that reaches this point.
        final Map<String, String> operatorCode2Name = new HashMap<String, String>() {
            {
                put("46000", "中国移动");
                put("46002", "中国移动");
                put("46007", "中国移动");
                put("46008", "中国移动");
                put("46001", "中国联通");
                put("46006", "中国联通");
                put("46009", "中国联通");
                put("46003", "中国电信");
                put("46005", "中国电信");
                put("46011", "中国电信");
                put("46004", "中国卫通");
                put("46020", "中国铁通");
            }
        };
        // 获取手机运营商MCC+MNC
        String operatorCode;
        try {
            operatorCode = DeviceInfoHelper.getSimOperator();
            // A known operator code is mapped to a name first.
            if (!TextUtils.isEmpty(operatorCode) && operatorCode2Name.containsKey(operatorCode)) {
                operatorName = operatorCode2Name.get(operatorCode);
                return operatorName;
            }
            // Otherwise the SIM's own operator name is used when non-empty. If both fail, the
            // result is whatever is cached, which may be null.
            operatorCode = DeviceInfoHelper.getSimOperatorName();
            if (!TextUtils.isEmpty(operatorCode)) {
                operatorName = operatorCode;
                return operatorName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return operatorName;
    }

    /**
     * 生成一个随机的uuid串
     *
     * @return 生成的uuid串
     */
    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * 获取App签名
     *
     * @param context context
     * @return App签名
     */
    public static byte[] getAppSignature(Context context) {
        byte[] signature;
        try {
            String pkgName = context.getPackageName();
            @SuppressLint("PackageManagerGetSignatures")
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
            // Only the first signature is used. A missing package, a null array or an empty array
            // all end in the catch and return null.
            signature = packageInfo.signatures[0].toByteArray();
        } catch (Exception e) {
            return null;
        }
        return signature;
    }

    public static boolean isTablet(Context context) {
        int screenLayout = context.getResources().getConfiguration().screenLayout;
        // Masks out the screen-size bits, so both LARGE and XLARGE screens count as tablets.
        int screenWidth = screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return screenWidth >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getTimeZoneName(@SuppressWarnings("unused") Context context) {
        String timezone;
        try {
            // Short name of the default zone, ignoring daylight time.
            timezone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
        } catch (AssertionError e) {
            e.printStackTrace();
            // Falls back to a fixed "GMT+08:00" when the lookup throws AssertionError.
            timezone = "GMT+08:00";
        }
        return timezone;
    }

    public static String getDeviceId() {
        return getUniqueDeviceId(false);
    }

    /**
     * Tries the in-memory id, then the stored "DBT_DEVICEID", and only then derives a new id and
     * saves it to both places.
     */
    public static String getUniqueDeviceId(boolean forPrepareDataReporting) {
        String deviceId;
        String cachedDeviceId = UserAppHelper.deviceId;
        if (!TextUtils.isEmpty(cachedDeviceId)) {
            deviceId = cachedDeviceId;
        } else {
            String storedDeviceId = PrefStore.getInstance().getString(UserAppHelper.getApplication(), "DBT_DEVICEID", "");
            if (!TextUtils.isEmpty(storedDeviceId)) {
                // A stored id is copied into memory and returned early, skipping the write-back
                // below.
                UserAppHelper.deviceId = storedDeviceId;
                return storedDeviceId;
            }
            String androidId = DevicesUtils.getAndroidId();
            // storedDeviceId is "" here, so deviceId stays "" unless a branch below sets it.
            deviceId = storedDeviceId;
            try {
                // Derivation runs when an Android id exists, or when the caller is not preparing
                // data reporting; otherwise it throws.
                if (!TextUtils.isEmpty(androidId) || !forPrepareDataReporting) {
                    // An empty Android id, or one equal to this fixed value, is treated as
                    // unusable, and the hardware serial path is tried instead.
                    if (TextUtils.isEmpty(androidId) || "9774d56d682e549c".equals(androidId)) {
                        if (!(ContextCompat.checkSelfPermission(UserAppHelper.getApplication(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
                            // Without READ_PHONE_STATE, a random UUID is used, so the id changes
                            // if the stored value is lost.
                            deviceId = UUID.randomUUID().toString();
                        } else {
                            String imei = DevicesUtils.getSimInfo();
                            if (!TextUtils.isEmpty(imei)) {
                                // A serial of "0" or one starting with "000" is hashed into a
                                // name-based UUID; any other serial is used as is.
                                if ("0".equals(imei) || imei.startsWith("000")) {
                                    deviceId = UUID.nameUUIDFromBytes(imei.getBytes("UTF-8")).toString();
                                } else {
                                    deviceId = imei;
                                }
                            } else {
                                deviceId = UUID.randomUUID().toString();
                            }
                        }
                    } else {
                        // A name-based UUID from the Android id, so the same Android id always
                        // yields the same device id.
                        deviceId = UUID.nameUUIDFromBytes(androidId.getBytes("UTF-8")).toString();
                    }
                } else {
                    // Caught just below, leaving deviceId as "".
                    throw new AppRuntimeException("错误：不支持的设备");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // When preparing data reporting, an empty id is reported as an error and stays "";
            // otherwise it becomes a random UUID.
            if (TextUtils.isEmpty(deviceId)) {
                if (forPrepareDataReporting) {
                    ErrorReporter.reportError(UserAppHelper.getApplication(), "错误：不支持的设备");
                } else {
                    deviceId = UUID.randomUUID().toString();
                }
            }
            // An empty id is also stored, but reads skip empty values, so the next call derives
            // the id again.
            UserAppHelper.deviceId = deviceId;
            PrefStore.getInstance().putString(UserAppHelper.getApplication(), "DBT_DEVICEID", deviceId);
        }
        return deviceId;
    }

    public static String getSubscriberInfo(Context context) {
        // The context is unused; the value is the OS country code from DeviceInfoHelper.
        return DeviceInfoHelper.getOsCountryCode();
    }

    public static void clearExtraInfo(Context context) {
        extraInfo = "";
    }

    public static String getExtraInfo() {
        return extraInfo;
    }

    public static String getBuildSummary() {
        // Comma-joined manufacturer, product, brand and model.
        return Build.MANUFACTURER + "," + Build.PRODUCT + "," + Build.BRAND + "," + Build.MODEL;
    }
/**
 * 获取用户当前能够会支持的ABI位数版本 例如 "armeabi","armeabi-v7"..etc 多个使用逗号拼接 ,
 */
public static String getSupportedAbis() {
    // Before Lollipop, lists CPU_ABI, followed by CPU_ABI2 when that is set. From Lollipop on,
    // joins the 64-bit ABI list if it is non-null, else the 32-bit list, e.g.
    // "arm64-v8a,armeabi-v7a,armeabi".
    String supportedAbis = "";
    try {
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            String abi = Build.CPU_ABI2;
            if (TextUtils.isEmpty(abi)) {
                abi = Build.CPU_ABI;
                supportedAbis = supportedAbis + abi;
            } else {
                supportedAbis = supportedAbis + (Build.CPU_ABI + "," + abi);
            }
        } else {
            if (android.os.Build.SUPPORTED_64_BIT_ABIS != null) {
                for (int i = 0; i < android.os.Build.SUPPORTED_64_BIT_ABIS.length; ++i) {
                    // The first entry starts the string, and later entries are appended after a
                    // comma.
                    if (i == 0) {
                        supportedAbis = android.os.Build.SUPPORTED_64_BIT_ABIS[i];
                    } else {
                        supportedAbis = supportedAbis + "," + android.os.Build.SUPPORTED_64_BIT_ABIS[i];
                    }
                }
            } else if (android.os.Build.SUPPORTED_32_BIT_ABIS != null) {
                for (int i = 0; i < android.os.Build.SUPPORTED_32_BIT_ABIS.length; ++i) {
                    if (i == 0) {
                        supportedAbis = android.os.Build.SUPPORTED_32_BIT_ABIS[i];
                    } else {
                        supportedAbis = supportedAbis + "," + android.os.Build.SUPPORTED_32_BIT_ABIS[i];
                    }
                }
            }
        }
    } catch (Exception e) {
        e.printStackTrace();
    }

    return supportedAbis;
}

    /**
     * 判断当前环境是不是模拟器
     */
    public static boolean isEmulator(Context context) {
        // Runs the checks in order. The first one that matches reports its reason number and
        // returns true, and any exception also counts as an emulator.
        try {
            String imei = "";
            try {
                // The Android id goes into a local named imei; a failed or empty lookup counts as
                // reason 1.
                imei = DeviceInfoHelper.getAndroidId();
            } catch (Exception ignore) {
            }
            String operatorName = DeviceInfoHelper.getNetworkOperatorName();
            if (TextUtils.isEmpty(imei)) {
                ErrorReporter.reportError(context, "测试到模拟器了,原因:1");
                return true;
            }
            {
                String product = Build.PRODUCT;
                // Reason 2 matches well-known emulator values in the product, board, hardware,
                // codename and model, and reports all these fields.
                if ("google_sdk".equals(product)
                        || "sdk".equals(product)
                        || "generic".equals(Build.BOARD)
                        || "goldfish".equals(Build.HARDWARE)
                        || "generic".equals(Build.VERSION.CODENAME)
                        || "sdk".equals(Build.MODEL)
                        || Build.MODEL.contains("Android SDK built for x86")) {

                    ErrorReporter.reportError(context, String.format(Locale.ENGLISH, "测试到模拟器了,原因:2 %s,%s,%s,%s,%s,%s,%s"
                            , product
                            , Build.BOARD
                            , Build.BRAND
                            , Build.DEVICE
                            , Build.MODEL
                            , Build.HARDWARE
                            , Build.VERSION.CODENAME));
                    return true;
                }
            }
            // An attached debugger counts only outside the test channel.
            if (Debug.isDebuggerConnected() && !UserAppHelper.isTestChannel()) {
                ErrorReporter.reportError(context, "测试到模拟器了,原因:3");
                return true;
            }
            // A network operator named "Android" is reason 5.
            if ("Android".equalsIgnoreCase(operatorName)) {
                ErrorReporter.reportError(context, "测试到模拟器了,原因:5");
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return false;
    }

    /**
     * Determines if the device is running in a QEMU environment.
     * 检测当前环境是否是模拟器
     * @return true if there is evidence the device is running in QEMU, false
     *         otherwise.
     */
    public static boolean isQemuEnvironment() {
        // Runs getprop for ro.kernel.qemu and returns true only when the first output line parses
        // to 1.
        boolean isEmulator = false;
        DataOutputStream os = null;
        Process process = null;
        try {
            java.lang.String kernelQemu = "ro.kernel.qemu";
            process = Runtime.getRuntime().exec("getprop "+kernelQemu);
            os = new DataOutputStream(process.getOutputStream());
            BufferedReader is = new BufferedReader(new InputStreamReader(process.getInputStream(), "GBK"));
            // Writes "exit" to the process input, then waits for it to end before reading its
            // output.
            os.writeBytes("exit\n");
            os.flush();
            process.waitFor();
            // An unset property prints an empty line or nothing. Integer.valueOf then throws
            // NumberFormatException, which leaves the result false.
            if (Integer.valueOf(is.readLine()) == 1) {
                isEmulator = true;
            }
        } catch (IOException e) {
        } catch (NumberFormatException e) {
            // 属性未设置时输出为空，视为非模拟器
        } catch (InterruptedException e) {
            SdkLogger.logError("COM-DevicesUtils","Interrupted!"+e);
            // Restores the interrupt flag so callers can still see the interruption.
            Thread.currentThread().interrupt();/*设置中断标志*/
        }finally{
            try {
                if (os != null) {
                    os.close();
                }
                if (process != null) {
                    process.destroy();
                }
            } catch (Exception e) {
            }
            UserAppHelper.logDebug("com.droider.checkqemu","run finally");
        }
        return isEmulator;
    }

    /**
     * 判断当前环境是不是被rooted的
     */
    public static boolean isRooted() {
        String channel = ChannelInfo.getInstance().getChannelName();
        // For this one channel, the check is skipped and the device is always reported as not
        // rooted.
        if (Channel.OPPO.equals(channel)) {
            return false;
        }
        // Looks for an "su" file in each of these five directories, and the first one found
        // returns true.
        String suPaths[] = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};
        try {
            for (String suPath : suPaths) {
                File file = new File(suPath + "su");
                if (file.exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
            // A file access error yields false rather than true.
            return false;
        }
        return false;
    }

    @Deprecated
    public static String getLegacyValue() {
        // Always returns "".
        return "";
    }

    // The names the SDK's callers use; each gives the value of the member that computes it.

    public static String getNetworkType() {
        return net.NetworkUtils.getNetworkType(UserAppHelper.getApplication());
    }

    public static String getDeviceName() {
        // Despite its name, returns the OS version string, e.g. "33,13".
        return getOsVersion();
    }

    public static String getDeviceSerial(Context context) {
        // Same hardware serial as getSimInfo; the context is unused.
        return getSimInfo();
    }

    public static String getSerialNumber() {
        return getSimInfo();
    }

    public static String getDeviceIdentifier(Context context) {
        // Returns the OS country code, not a device identifier.
        return getSubscriberInfo(context);
    }

    public static String getRegion(Context context) {
        return getSubscriberInfo(context);
    }

    public static String getDeviceToken(Context context) {
        // Returns the cached MAC address.
        return getMacAddress(context);
    }

    public static String getDeviceUuid() {
        return getDeviceId();
    }

    public static String getDeviceInfo(boolean forPrepareDataReporting) {
        // Returns the unique device id, not the formatted info string from the no-argument
        // getDeviceInfo.
        return getUniqueDeviceId(forPrepareDataReporting);
    }

    public static String getDeviceId(boolean forPrepareDataReporting) {
        return getUniqueDeviceId(forPrepareDataReporting);
    }

    public static boolean isEmulator() {
        return isEmulator(UserAppHelper.getApplication());
    }

    public static String getLanguage(Context context) {
        return getLanguage2(context);
    }

    public static String getCarrier() {
        return getOperatorName();
    }

    public static String getTimeZoneId(Context context) {
        return getTimeZoneName(context);
    }

    @SuppressLint("PackageManagerGetSignatures")
    public static PackageInfo getPackageInfo(Context context) {
        try {
            // Asks for signatures and returns null on any failure, which getSignatureMd5 handles
            // as "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (Exception e) {
            return null;
        }
    }

    /** MD5 of the first signature, or "" when there is none. */
    public static String getSignatureMd5(PackageInfo packageInfo) {
        if (packageInfo == null || packageInfo.signatures == null || packageInfo.signatures.length == 0) {
            return "";
        }
        // Hex MD5 of the first signature, 32 characters, through getMd5.
        return getMd5(packageInfo.signatures[0].toByteArray());
    }
}
