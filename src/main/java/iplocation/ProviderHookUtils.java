/*
 * Holds back some content providers from the app's start-up install and lets code install them
 * later by hand. When ZoneOffsetProvider reports a Russian time zone, hookProviders uses
 * reflection on android.app.ActivityThread to read the bound application's provider list. It
 * splits that list into providers whose text form contains MobileAdsInitializeProvider and all the
 * others, and writes only the others back. The held-back entries stay in yandexProviders until
 * installProviders passes them to ActivityThread's installContentProviders. For the swap to
 * matter, hookProviders must run before the framework reads that list, and installProviders needs
 * the static fields that a completed hookProviders run sets.
 */
package iplocation;

import app.perf.ZoneOffsetProvider;

import android.content.Context;
import android.content.pm.ProviderInfo;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ProviderHookUtils {

    /**
     * Static and only ever appended to, which is safe because the initialized flag stops
     * hookProviders from running twice.
     */
    public static List<ProviderInfo> yandexProviders = new ArrayList<>();
    public static List<ProviderInfo> pendingProviders = new ArrayList<>();
    /**
     * Becomes the framework's provider list in place of the original one.
     */
    public static List<ProviderInfo> otherProviders = new ArrayList<>();
    // 单例实例
    private static volatile ProviderHookUtils instance;

    /**
     * The ActivityThread instance and its hidden installContentProviders method, both set by
     * hookProviders; they stay null if it returned early or failed first.
     */
    public static Object activityThread;
    public static Method installProvidersMethod;
    public static Class<?> activityThreadClass;
    public boolean initialized = false;

    // 获取单例实例
    public static ProviderHookUtils getInstance() {
        if (instance == null) {
            synchronized (ProviderHookUtils.class) {
                if (instance == null) {
                    instance = new ProviderHookUtils();
                }
            }
        }
        return instance;
    }

    private void log(String msg) {
        Log.d("ProviderHookUtils -- ", msg);
    }

    /**
     * Works only after hookProviders has set installProvidersMethod; otherwise the field is null
     * and invoke throws.
     */
    public void installProviders(Context context) throws Exception {
        log(" init Yandex Provider");
        installProvidersMethod.invoke(activityThread, context, yandexProviders);
    }

    // 从启动时安装的 provider 列表中移除 Yandex 的 provider，留待稍后手动安装
    public void hookProviders() {
        // Outside the Russian time zone nothing is changed and every provider installs as usual.
        if (!ZoneOffsetProvider.isRussianTimeZone()) {
            return;
        }
        log("ProviderHookUtils: init");
        if (initialized) {
            return;
        }
        // The flag is set before the reflection work, so a failed attempt is not retried.
        initialized = true;
        try {
            activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThreadMethod = activityThreadClass.getDeclaredMethod("currentActivityThread");
            currentActivityThreadMethod.setAccessible(true);
            activityThread = currentActivityThreadMethod.invoke(null);
            Field mBoundApplicationField = activityThreadClass.getDeclaredField("mBoundApplication");
            mBoundApplicationField.setAccessible(true);
            Object mBoundApplication = mBoundApplicationField.get(activityThread);

            Field providersField = mBoundApplication.getClass().getDeclaredField("providers");
            providersField.setAccessible(true);
            List<ProviderInfo> providers = (List<ProviderInfo>) providersField.get(mBoundApplication);
            // With an empty list the method returns and installProvidersMethod stays null.
            if (providers.size() == 0) {
                return;
            }
            log("initProvider providers:" + providers);

            // 遍历 List 中的每个 ProviderInfo 对象
            for (ProviderInfo providerInfo : providers) {

                // 要添加的 provider
                if (providerInfo.toString().contains("MobileAdsInitializeProvider")) {
                    // The match uses ProviderInfo's text form, which includes its name, so any
                    // provider whose name contains that text is held back.
                    yandexProviders.add(providerInfo);
                    log("find yandex provider");
                } else {
                    otherProviders.add(providerInfo);
                }

            }
            log("set providers:" + otherProviders);
            // Swaps the whole field for the filtered list instead of editing the framework's list
            // in place.
            providersField.set(mBoundApplication, otherProviders);
            // Looked up only after the swap, so a failure earlier on leaves installProviders with
            // nothing to call.
            installProvidersMethod = activityThreadClass.getDeclaredMethod("installContentProviders", Context.class, List.class);
            installProvidersMethod.setAccessible(true);

        } catch (Exception e) {
            // Errors are logged and swallowed, and the provider list may be left as it was or
            // already replaced, depending on which step threw.
            e.printStackTrace();
            log(" Exception" + e.toString());
        }
    }
}
