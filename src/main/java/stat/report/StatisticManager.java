/*
 * Holds a lazily created singleton plus a static flag recording that init has run. getInstance
 * uses double-checked locking on the volatile instance field, so concurrent first calls share one
 * object. init reuses that instance and sets the flag that isInitialized returns. Analytics calls
 * the static report methods and onEnterBackground.
 */
package stat.report;

import android.content.Context;

import com.android.volley.RequestQueue;

import java.util.concurrent.ExecutorService;

public class StatisticManager {
    
    // 单例实例
    private static volatile StatisticManager instance;
    
    // 初始化标志
    private static boolean initialized = false;

    private StatisticManager() {
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static StatisticManager init(Context applicationContext, RequestQueue requestQueue, ExecutorService executorService) {
        instance = getInstance();
        initialized = true;
        return instance;
    }

    public static StatisticManager getInstance() {
        if (instance == null) {
            synchronized (StatisticManager.class) {
                if (instance == null) {
                    instance = new StatisticManager();
                }
            }
        }
        return instance;
    }
    
    public void attachContext(Context context) {
    }
    
    public void onEnterBackground() {
    }

    public static void reportCount(String eventId, int count) {
    }
    
    public static void reportDuration(String eventId, long duration) {
    }

    public static void reportEvent(String eventId) {
        
    }
    
    public static void reportEventWithLabel(String eventId, String label) {
        
    }

    public static void reportEventWithLabelAndCount(String eventId, String label, int value) {
    }
    
    public static void reportDurationWithLabel(String eventId, String label, int value, long duration) {
    }
}
