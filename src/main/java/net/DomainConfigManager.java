/*
 * Resolves per-game, per-business hostnames, IPs and CDN domains from a bundled JSON asset, and
 * can rewrite the registrable part of a returned domain with a backup host. When getInstance first
 * builds the single instance, it parses the asset into gameDomains: one flat string map per
 * game_key, plus one "game_cdn" map. It then loads the backup host pair that fetchDisasterConfig
 * saved earlier in PrefStore. The getters look up keys of the form bizId plus a suffix, pass
 * domains through getCustomDomain, and return an empty string instead of throwing when data is
 * missing. A fetched backup config is only stored, so it takes effect the next time
 * loadLocalConfig runs.
 */
package net;

import app.helper.UserAppHelper;
import app.perf.AppKeys;
import app.perf.PrefStore;
import app.perf.SdkLogger;

import stat.report.StatsReporter;

import net.hosts.HostSwitchState;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;
import com.common.common.HostConstants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DomainConfigManager {

    /**
     * Holds the domains of entries flagged rsa_support and is created on the first such entry, so
     * it stays null when no entry is flagged. Each addition is also copied into
     * HostSwitchState.rsaDomains.
     */
    private List<String> rsaDomains;

    private String groupName;
    /**
     * Keyed by game_key, and each value maps bizId + "_domain", "_accelerate" or "_ip" to a
     * string. The extra key "game_cdn" holds the cdn_key + "_domain" entries. It is null until
     * loadConfig reaches its assignment, and only partly filled if parsing fails midway.
     */
    private HashMap<String, Map<String, String>> gameDomains;

    /**
     * Backup replacement hosts taken from the saved config's "sdk" and "game" fields. When they
     * are null or empty, domains are returned unchanged.
     */
    private String sdkHost;
    private String gameHost;

    /**
     * The first domain found in the game_cdn array. getCdnDomain returns it raw, without host
     * rewriting.
     */
    private String cdnDomain;

    private static volatile DomainConfigManager instance;
    private static String LOG_TAG = "COM-NetHost";

    public static String getLogTag() {
        return LOG_TAG;
    }

    /**
     * Asset parsing runs before the saved backup hosts are loaded, and both run only once, when
     * getInstance first builds the object.
     */
    private DomainConfigManager() {
        try {
            loadConfig();
            loadLocalConfig();
        } catch (Exception e) {
            e.printStackTrace();
            SdkLogger.devError("当前域名文件解析失败，请检查！！！");
        }
    }

    private String replaceTopDomain(String domain, String hostDomain) {
        try {
            String finalDomain;
            String compoundTopDomain = "com.cn";
            String[] topDomains = new String[]{"com", "cn", "pw", "net"};
            String host = new URL(domain).getHost();
            if (host.endsWith(compoundTopDomain)) {
                finalDomain = compoundTopDomain;
            } else {
                finalDomain = "";
                for (String top : topDomains) {
                    if (host.endsWith(top)) {
                        finalDomain = top;
                        break;
                    }
                }
            }

            // A host that ends in none of the listed suffixes comes back unchanged, and so does a
            // domain that is not a valid URL (through the catch).
            if (TextUtils.isEmpty(finalDomain)) {
                SdkLogger.logError(LOG_TAG, "注意，未找到对应的顶级域名");
                return domain;
            }

            // When the host is exactly the suffix, there is no dotted form to strip, so the host
            // is kept whole.
            String replaceDomain = host.endsWith("." + finalDomain)
                    ? host.substring(0, host.length() - finalDomain.length() - 1) : host;
            List<String> temp = Arrays.asList(replaceDomain.split("\\."));
            if (temp.size() <= 0) {
                return domain;
            }
            String sub = temp.get(temp.size() - 1);
            // String.replace swaps every occurrence of the pair anywhere in the full URL,
            // including the path and query.
            return domain.replace(sub + "." + finalDomain, hostDomain);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return domain;
    }

    /**
     * Double-checked locking. The volatile field makes the fully built instance visible to other
     * threads.
     */
    public static DomainConfigManager getInstance() {
        if (instance == null) {
            synchronized (DomainConfigManager.class) {
                if (instance == null) {
                    instance = new DomainConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * isSDK selects sdkHost or gameHost. Within this class every caller passes false, so only
     * gameHost rewrites results.
     */
    private String getCustomDomain(String domain, boolean isSDK) {
        String finalDomain = domain;
        if (isSDK) {
            if (!TextUtils.isEmpty(sdkHost)) {
                finalDomain = replaceTopDomain(domain, sdkHost);
            }
        } else {
            if (!TextUtils.isEmpty(gameHost)) {
                finalDomain = replaceTopDomain(domain, gameHost);
            }
        }
        return finalDomain;
    }

    /**
     * 解析核心段落
     */
    private void parseDomains(JSONArray domains, Map<String, String> map) throws JSONException {
        // Each item needs a "biz" string, or getString throws and aborts the whole asset parse in
        // loadConfig. Keys are prefixed with biz, so a later item with the same biz overwrites the
        // earlier values in this map.
        for (int i = 0; i < domains.length(); i++) {
            JSONObject item = domains.getJSONObject(i);
            String biz = item.getString("biz");
            String domain = "";
            if (item.has("domain")) {
                domain = item.getString("domain");
                map.put(biz + "_domain", domain);
            }

            // The domain added is the one read above, which is an empty string when the item has
            // no "domain" field.
            if (item.has("rsa_support") && item.optBoolean("rsa_support")) {
                if (rsaDomains == null) {
                    rsaDomains = new ArrayList<String>();
                }
                rsaDomains.add(domain);
                HostSwitchState.rsaDomains.add(domain);
            }

            if (item.has("accelerate")) {
                String accelerate = item.getString("accelerate");
                // An empty accelerate value is skipped, while domain and ip values are stored even
                // when empty.
                if (!TextUtils.isEmpty(accelerate))
                    map.put(biz + "_accelerate", accelerate);
            }

            if (item.has("ip")) {
                String value = item.getString("ip");
                map.put(biz + "_ip", value);
            }
        }
    }

    /**
     * Expects JSON with string fields "sdk" and "game". The fields are assigned in order, so if
     * "game" is missing, sdkHost is already updated while gameHost keeps its old value; the
     * JSONException is then only printed.
     */
    private void parseHostConfig(String config) {
        try {
            JSONObject object = new JSONObject(config);
            sdkHost = object.getString("sdk");
            gameHost = object.getString("game");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void loadConfig() throws Exception {
        try {
            // Any failure to read or parse lands in the catch below, which logs it and reports it
            // to StatsReporter. gameDomains then stays null or holds whatever was parsed so far.
            String data = readAssetFile("game-domain-config.json");
            JSONObject object = new JSONObject(data);
            if (SdkLogger.isEnabled())
                SdkLogger.debugLog(LOG_TAG, "当前数据为=\n" + object.toString(4));
            // "group" is required. If it is missing, parsing stops before gameDomains is created,
            // so every lookup getter returns an empty string.
            groupName = object.getString("group");
            gameDomains = new HashMap<String, Map<String, String>>();
            JSONArray items = object.getJSONArray("game");
            for (int i = 0; i < items.length(); i++) {
                Map<String, String> map = new HashMap<String, String>();
                JSONObject item = items.getJSONObject(i);
                String gameKey = item.getString("game_key");
                JSONArray domains = item.getJSONArray("domains");
                parseDomains(domains, map);
                gameDomains.put(gameKey, map);
            }
            Map<String, String> map = new HashMap<String, String>();
            JSONArray gameCdns = object.getJSONArray("game_cdn");
            for (int j = 0; j < gameCdns.length(); j++) {
                JSONObject item = gameCdns.getJSONObject(j);
                String cdn_key = item.getString("cdn_key");
                if (item.has("domain")) {
                    String cdn_domain = item.getString("domain");
                    // Keeps the first CDN domain seen; later ones go only into the map.
                    if (cdnDomain == null) {
                        cdnDomain = cdn_domain;
                    }
                    map.put(cdn_key + "_domain", cdn_domain);
                }
            }
            // This is stored after the game loop, so a game whose game_key is "game_cdn" is
            // replaced by this CDN map.
            gameDomains.put("game_cdn", map);
            SdkLogger.debugLog(LOG_TAG, "CONFIG MAP = " + gameDomains.toString());
        } catch (Exception e) {
            e.printStackTrace();
            StatsReporter.reportError(new Throwable("Resolve urlseparate error", e));
        }
    }

    /**
     * Returns the raw ip string for gameKey and bizId, without host rewriting. An unknown gameKey
     * gives a null map, so containsKey throws and the catch logs it. That case, a missing key and
     * an unparsed config all end in an empty string.
     */
    public String getGameBizIp(String gameKey, String bizId) {
        if (this.gameDomains != null) {
            try {
                Map<String, String> result = this.gameDomains.get(gameKey);
                if (result.containsKey(bizId + "_ip")) {
                    String value = result.get(bizId + "_ip");
                    String data = String.format("当前通过接口getGameBizIp 获取的值为 GAMEKEY = %s, BIZID = %s,VALUE = %s",
                            gameKey, bizId, value);
                    SdkLogger.debugLog(LOG_TAG, data);
                    return value;
                } else {
                    SdkLogger.debugLog(LOG_TAG, "gameKey bizId 不存在，请检查 gameKey_bizId = " + gameKey + "_" + bizId);
                }
            } catch (Exception e) {
                e.printStackTrace();
                SdkLogger.logError(LOG_TAG, "获取 " + "bizId" + " 报错");
            }
        }
        return "";
    }

    /**
     * Reads the backup host JSON that fetchDisasterConfig saved. An empty stored value leaves
     * sdkHost and gameHost as they are. Because the method is public, calling it again applies a
     * newly stored config to the running instance.
     */
    public void loadLocalConfig() {
        String host = PrefStore.getInstance().getString(UserAppHelper.getApplication(),
                "APP_DISEASE_CONFIG_HOST", "");
        if (!TextUtils.isEmpty(host)) {
            SdkLogger.debugLog(LOG_TAG, "当前加载的本地配置灾备host为= " + host);
            parseHostConfig(host);
        } else {
            SdkLogger.debugLog(LOG_TAG, "当前本地未找到灾备配置");
        }
    }

    /**
     * Same lookup as getGameBizIp but on bizId + "_domain". The result passes through
     * getCustomDomain, so a saved backup game host replaces the registrable domain.
     */
    public String getGameBizDomain(String gameKey, String bizId) {
        if (this.gameDomains != null) {
            try {
                Map<String, String> result = this.gameDomains.get(gameKey);
                if (result.containsKey(bizId + "_domain")) {
                    String ret = getCustomDomain(result.get(bizId + "_domain"), false);
                    String data = String.format("当前通过接口getGameBizDomain 获取的值为 GAMEKEY = %s, BIZID = %s,VALUE = %s",
                            gameKey, bizId, ret);

                    SdkLogger.debugLog(LOG_TAG, data);
                    return ret;
                } else {
                    SdkLogger.debugLog(LOG_TAG, "bizId 不存在，请检查 bizId");
                }
            } catch (Exception e) {
                e.printStackTrace();
                SdkLogger.logError(LOG_TAG, "获取 " + "bizId" + " 报错");
            }
        }
        return "";
    }

    /**
     * May be null when the asset has no CDN domain or failed to parse.
     */
    public String getCdnDomain() {
        return cdnDomain;
    }

    public String getGroup() {
        return groupName == null ? "" : groupName;
    }

    /**
     * Reads an asset file as one string. Lines are joined without separators, so line breaks are
     * dropped. Returns null when opening or reading fails.
     */
    public String readAssetFile(String fileName) {
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(UserAppHelper.getApplication().getResources().getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputStreamReader);
            String line = "";
            String result = "";
            while ((line = bufReader.readLine()) != null)
                result += line;
            try {
                bufReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                inputStreamReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStreamReader != null)
                    inputStreamReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Requests the backup host config for this app's key and stores a non-empty response under
     * "APP_DISEASE_CONFIG_HOST". Nothing is parsed here; the stored text reaches sdkHost and
     * gameHost only through loadLocalConfig.
     */
    public void fetchDisasterConfig() {
        String url = "https://config.example:8622";
        // The id parameter is the app key taken from AppKeys.
        String query = String.format(Locale.US, "/dr/drcfg?id=%s", AppKeys.getInstance().getUmengAppKey());
        if (TextUtils.isEmpty(url)) {
            SdkLogger.debugLog(LOG_TAG, "当前未获取的在线灾备配置URL");
            return;
        }
        url += query;
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                SdkLogger.debugLog(DomainConfigManager.getLogTag(), "当前获取的在线灾备配置为" + response);
                // An empty body keeps whatever config was saved before, and a failed request only
                // logs.
                if (!TextUtils.isEmpty(response))
                    PrefStore.getInstance().putString("APP_DISEASE_CONFIG_HOST", response);
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                SdkLogger.debugLog(DomainConfigManager.getLogTag(), "当前获取的在线灾备配置请求失败...");
            }
        };
        SdkLogger.debugLog(LOG_TAG, "即将请求灾备网络在线配置");
        // Overrides useFrameworkEncryption to return true and reports the DR business name from
        // HostConstants as this request's business name.
        StringRequest drVolleyRequest = new StringRequest(url, listener, errorListener) {
            @Override
            public boolean useFrameworkEncryption() {
                return true;
            }

            @Override
            public String getBizName() {
                return HostConstants.DR.getBizName();
            }
        };
        VolleySingleton.getInstance(UserAppHelper.getApplication()).addToRequestQueue(drVolleyRequest);
    }

    /**
     * Looks up cdn_key + "_domain" in the "game_cdn" map built by loadConfig and rewrites it with
     * the backup game host. getCdnDomain, by contrast, returns the first CDN domain untouched.
     */
    public String getGameCdnDomain(String bizId) {
        if (this.gameDomains != null) {
            try {
                Map<String, String> result = this.gameDomains.get("game_cdn");
                if (result.containsKey(bizId + "_domain")) {
                    String ret = getCustomDomain(result.get(bizId + "_domain"), false);
                    SdkLogger.debugLog(LOG_TAG, String.format("getGameCDNDomain 获取的值为 = %s", ret));
                    return ret;
                } else {
                    SdkLogger.debugLog(LOG_TAG, "bizId 不存在，请检查 bizId");
                }
            } catch (Exception e) {
                e.printStackTrace();
                SdkLogger.logError(LOG_TAG, "获取 " + "bizId" + " 报错");
            }
        }
        return "";
    }
}
