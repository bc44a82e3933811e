/*
 * Counts launches and computes launch-day numbers. Static helpers read the play count and
 * first-run time in seconds from one of two preference stores, chosen by app type; they migrate a
 * value from the older store when an asset marker file exists and store defaults otherwise. The
 * singleton loads the per-version launch count and the previous launch time when it is built;
 * recordVersionLaunch increments the per-version and per-day counters. Two launch-day counters
 * live in PrefStore: a date-based one advanced by getPlainLaunchDay, and a 24-hour one advanced by
 * getLaunchDay24h from firstLaunchMillis. Both pass through initDayTracking, which can switch them
 * off for the process.
 */
package app.perf;

import android.content.Context;
import android.content.res.AssetManager;

import app.helper.UserAppHelper;

import com.common.common.AppLaunchInfo;
import com.common.common.AppType;

import java.io.InputStream;
import java.util.Locale;
import java.util.TimeZone;

public class LaunchDayTracker {
    private static volatile LaunchDayTracker instance;
    /**
     * Read from the key "UpdateUserLauncherCount_" plus the app version.
     */
    private int versionLaunchCount = 0;
    private int dailyLaunchCount = 0;
    /**
     * Set only by countDailyLaunch and never cleared.
     */
    private boolean firstLaunchToday = false;
    private long lastLaunchTime = 0;
    /**
     * Set only by getDaysSinceFirstLaunch; while it is 0, getLaunchDay24h computes day 1.
     */
    private long firstLaunchMillis;

    /**
     * Null means the value has not yet been loaded from PrefStore; each counter loads itself on
     * first use.
     */
    private Integer plainLaunchDay = null;
    private Integer currentLaunchDay24h;
    private Integer currentLaunchDay = null;
    /**
     * Turned off once by initDayTracking and never turned back on within the process.
     */
    private boolean dayTrackingEnabled = true;
    private Integer plainLaunchDay24h = null;

    private static final String TAG_LAUNCH_DAY = "COM-AppLuncherDay";
    private static final String DBT_PLAIN_LAUNCH_DAY = "DBT_PLAIN_LAUNCH_DAY";
    private static final String DBT_CURRENT_LAUNCH_DAY = "DBT_CURRENT_LAUNCH_DAY";
    private static final String DBT_CURRENT_LAUNCH_24h_DAY = "DBT_CURRENT_LAUNCH_24h_DAY";
    private static final String DBT_PLAIN_LAUNCH_24h_DAY = "DBT_PLAIN_LAUNCH_24h_DAY";
    private final static String CC_PLAY_TIMES = "user_playTimes";
    private final static String CC_FIRST_RUN_TIME = "user_firstPlayTime";
    private final static String OLD_VERSION_DETECT_FILE = "oldVersion.txt";

    /**
     * For C_GAME_APP a stored 0 is returned as 1 without being saved. For other types the count is
     * migrated from the older store when the marker asset exists, and it is saved as 1 if still 0,
     * so only a null context yields 0.
     */
    public static int getPlayTimes(Context context) {
        if (context == null) {
            return 0;
        }
        if (AppType.C_GAME_APP.equals(UserAppHelper.getAppTypeName())) {
            int count = SharedPrefsProvider.getInstance(context).getInt(CC_PLAY_TIMES, 0);
            return count != 0 ? count : 1;
        }
        int playTimes = UserAppHelper.getIntPref(CC_PLAY_TIMES, 0);
        // If the older store also holds 0, 0 is saved here and the next step replaces it with 1.
        if (playTimes == 0 && hasOldVersionFile(OLD_VERSION_DETECT_FILE)) {
            playTimes = SharedPrefsProvider.getInstance(context).getInt(CC_PLAY_TIMES, 0);
            UserAppHelper.setIntPref(CC_PLAY_TIMES, playTimes);
        }
        if (playTimes == 0) {
            playTimes = 1;
            UserAppHelper.setIntPref(CC_PLAY_TIMES, playTimes);
        }
        return playTimes;
    }

    /**
     * Returns epoch seconds. For C_GAME_APP a missing value is replaced by the current time
     * without being saved, so repeated calls differ; for other types the first computed time is
     * saved and reused.
     */
    public static int getFirstPlayTime(Context context) {
        if (context == null) {
            return 0;
        }
        if (AppType.C_GAME_APP.equals(UserAppHelper.getAppTypeName())) {
            int firstRun = SharedPrefsProvider.getInstance(context).getInt(CC_FIRST_RUN_TIME, 0);
            return firstRun == 0 ? (int) (System.currentTimeMillis() / 1000) : firstRun;
        }
        long firstPlayTime = UserAppHelper.getIntPref(CC_FIRST_RUN_TIME, 0);
        if (firstPlayTime == 0 && hasOldVersionFile(OLD_VERSION_DETECT_FILE)) {
            firstPlayTime = SharedPrefsProvider.getInstance(context).getInt(CC_FIRST_RUN_TIME, 0);
            UserAppHelper.setIntPref(CC_FIRST_RUN_TIME, (int) firstPlayTime);
        }
        if (firstPlayTime == 0) {
            firstPlayTime = System.currentTimeMillis() / 1000;
            UserAppHelper.setIntPref(CC_FIRST_RUN_TIME, (int) firstPlayTime);
        }
        return (int) firstPlayTime;
    }

    /**
     * True only when the asset opens. Any failure is logged and gives false.
     */
    private static boolean hasOldVersionFile(String fileName) {
        AssetManager assets = UserAppHelper.getApplication().getAssets();
        try {
            InputStream is = assets.open(fileName);
            is.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            SdkLogger.debugLog(TAG_LAUNCH_DAY, fileName + "不存在");
        }
        return false;
    }

    /**
     * Uses the application from UserAppHelper rather than a passed context, so that must be
     * available before the first getInstance.
     */
    private LaunchDayTracker() {
        String versionKey = "UpdateUserLauncherCount" + "_" + UserAppHelper.getAppVersion(UserAppHelper.getApplication());
        versionLaunchCount = UserAppHelper.getIntPref(versionKey, 0);
        // loadLastLaunchTime also stores the current time, so lastLaunchTime ends up holding the
        // previous launch's time.
        loadLastLaunchTime();
    }

    /**
     * Double-checked locking; the volatile field makes the constructed instance visible to other
     * threads.
     */
    public static LaunchDayTracker getInstance() {
        if (instance == null) {
            synchronized (LaunchDayTracker.class) {
                if (instance == null) {
                    instance = new LaunchDayTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Example: first launch 50 hours ago gives 50/24 = 2, plus 1, so day 3. If the stored current
     * day is 2, it becomes 3 and the plain counter goes from, say, 2 to 3. The counter advances by
     * at most 1 per call, so it counts 24-hour days with a launch, not elapsed days.
     */
    public synchronized int getLaunchDay24h(int dayByDate) {
        boolean allowed = initDayTracking(dayByDate);
        if (!allowed) {
            return 0;
        }
        int launchDay24h = 1;
        if (firstLaunchMillis != 0) {
            long curMillis = System.currentTimeMillis();
            launchDay24h = (int) ((curMillis - firstLaunchMillis) / 86400000L) + 1;
            // Keeps day 1 when the clock reads earlier than the first launch.
            if (launchDay24h <= 0) {
                launchDay24h = 1;
            }
        }
        // The first call ever stores the computed day as the baseline without advancing the plain
        // counter.
        if (currentLaunchDay24h == null) {
            int storedDay = PrefStore.getInstance().getInt(DBT_CURRENT_LAUNCH_24h_DAY, -1);
            if (storedDay == -1) {
                PrefStore.getInstance().putInt(DBT_CURRENT_LAUNCH_24h_DAY, launchDay24h);
                currentLaunchDay24h = launchDay24h;
            } else {
                currentLaunchDay24h = storedDay;
            }
        }
        if (plainLaunchDay24h == null) {
            int storedDay = PrefStore.getInstance().getInt(DBT_PLAIN_LAUNCH_24h_DAY, -1);
            if (storedDay == -1) {
                PrefStore.getInstance().putInt(DBT_PLAIN_LAUNCH_24h_DAY, 1);
                storedDay = 1;
            }
            plainLaunchDay24h = storedDay;
        }
        if (launchDay24h > currentLaunchDay24h) {
            currentLaunchDay24h = launchDay24h;
            PrefStore.getInstance().putInt(DBT_CURRENT_LAUNCH_24h_DAY, currentLaunchDay24h);
            // new day

            plainLaunchDay24h += 1;
            PrefStore.getInstance().putInt(DBT_PLAIN_LAUNCH_24h_DAY, plainLaunchDay24h);
        }

        return plainLaunchDay24h;
    }

    /**
     * When nothing is stored, tracking starts only if dayByDate is 1; any other first value turns
     * tracking off for this process. Nothing is stored in that case, so the check repeats in the
     * next process. When a day is stored or already loaded, it returns true.
     */
    public synchronized boolean initDayTracking(int dayByDate) {
        if (!dayTrackingEnabled) {
            return false;
        } else if (currentLaunchDay == null) {
            int curDay = PrefStore.getInstance().getInt(DBT_CURRENT_LAUNCH_DAY, -1);
            if (curDay == -1) {
                if (dayByDate != 1) {
                    dayTrackingEnabled = false;
                    return false;
                }
                PrefStore.getInstance().putInt(DBT_CURRENT_LAUNCH_DAY, dayByDate);
                currentLaunchDay = dayByDate;
            } else {
                currentLaunchDay = curDay;
            }
        }
        return true;
    }

    public long getLastLaunchTime() {
        return lastLaunchTime;
    }

    /**
     * A null context falls back to the application. As a side effect this sets firstLaunchMillis
     * for getLaunchDay24h. For C_GAME_APP a missing first-run time gives 0 and the method returns
     * 1; a negative value returns 0.
     */
    public synchronized int getDaysSinceFirstLaunch(Context ctx) {
        if (ctx == null) {
            ctx = UserAppHelper.getApplication();
        }
        if (ctx == null) {
            return 0;
        }
        long firstLaunchSecond = 0;
        if (AppType.C_GAME_APP.equals(UserAppHelper.getAppTypeName())) {
            firstLaunchSecond = SharedPrefsProvider.getInstance(ctx).getInt(CC_FIRST_RUN_TIME, 0);
            firstLaunchMillis = firstLaunchSecond * 1000;
        } else {
            long firstPlayTime = UserAppHelper.getIntPref(CC_FIRST_RUN_TIME, 0);
            if (firstPlayTime == 0 && hasOldVersionFile(OLD_VERSION_DETECT_FILE)) {
                firstPlayTime = SharedPrefsProvider.getInstance(ctx).getInt(CC_FIRST_RUN_TIME, 0);
                UserAppHelper.setIntPref(CC_FIRST_RUN_TIME, (int) firstPlayTime);
            }
            if (firstPlayTime == 0) {
                firstPlayTime = System.currentTimeMillis() / 1000;
                UserAppHelper.setIntPref(CC_FIRST_RUN_TIME, (int) firstPlayTime);
            }
            firstLaunchMillis = firstPlayTime * 1000;
        }
        long nowMillis = System.currentTimeMillis();
        // The Shanghai zone is used here only to format the log messages.
        TimeZone shanghai = TimeZone.getTimeZone("Asia/Shanghai");
        if (firstLaunchMillis == 0) {
            String timeStr = AppUtils.formatTime(nowMillis, "yyyy-MM-dd HH:mm:ss", shanghai);
            UserAppHelper.logDebug(TAG_LAUNCH_DAY, String.format(Locale.ENGLISH, "首次运行，记录时间:%s", timeStr));
            return 1;
        } else if (firstLaunchMillis > 0) {
            // Example: if daysBetween reports 0 for a first launch earlier today, the result is
            // day 1.
            int days = AppUtils.daysBetween(firstLaunchMillis, nowMillis) + 1;
            String firTimeStr = AppUtils.formatTime(firstLaunchMillis, "yyyy-MM-dd HH:mm:ss", shanghai);
            String nowTimeStr = AppUtils.formatTime(nowMillis, "yyyy-MM-dd HH:mm:ss", shanghai);
            UserAppHelper.logDebug(TAG_LAUNCH_DAY, String.format(Locale.ENGLISH, "获取启动日期，首次运行时间:%s, 当前时间:%s", firTimeStr, nowTimeStr));
            return days;
        }
        return 0;
    }

    public int getVersionLaunchCount() {
        return versionLaunchCount;
    }

    /**
     * Each call counts as one launch: it re-reads the per-version count, increments and stores it,
     * then updates the per-day count through countDailyLaunch.
     */
    public void recordVersionLaunch(Context ctx) {
        String appVersion = UserAppHelper.getAppVersion(ctx);
        String versionKey = "UpdateUserLauncherCount" + "_" + appVersion;
        versionLaunchCount = UserAppHelper.getIntPref(versionKey, 0);
        versionLaunchCount++;
        UserAppHelper.setIntPref(versionKey, versionLaunchCount);
        countDailyLaunch(ctx);
        UserAppHelper.logDebug(TAG_LAUNCH_DAY, appVersion + "版本启动" + versionLaunchCount + "次, 当前启动" + dailyLaunchCount + "次");
    }

    /**
     * Returns 0 when AppLaunchInfo reports the install version; otherwise returns the per-version
     * count.
     */
    public int getUpgradeLaunchCount() {
        if (AppLaunchInfo.isInstallVersion(UserAppHelper.getApplication())) {
            return 0;
        } else {
            return versionLaunchCount;
        }
    }

    /**
     * The key joins the same prefix with the launch-days string from AppLaunchInfo; a stored 0
     * marks the first launch of that day.
     */
    private void countDailyLaunch(Context ctx) {
        String launchDays = AppLaunchInfo.getLauncherDays(ctx);
        String launchKey = "UpdateUserLauncherCount" + "_" + launchDays;
        dailyLaunchCount = UserAppHelper.getIntPref(launchKey, 0);
        if (dailyLaunchCount == 0) {
            firstLaunchToday = true;
        }
        dailyLaunchCount += 1;
        UserAppHelper.setIntPref(launchKey, dailyLaunchCount);

    }

    public void loadLastLaunchTime() {
        final String KEY_APP_LAST_LAUNCH_TIME = "AppLastLaunchTime";
        lastLaunchTime = PrefStore.getInstance().getLong(KEY_APP_LAST_LAUNCH_TIME, 0);
        long curTime = System.currentTimeMillis();
        // A clock set earlier than the stored time leaves the stored value unchanged.
        if (curTime > lastLaunchTime) {
            PrefStore.getInstance().putLong(KEY_APP_LAST_LAUNCH_TIME, curTime);
        }
        SdkLogger.debugLog(TAG_LAUNCH_DAY, "appLastLaunchTime.>" + lastLaunchTime + "<..curTime.." + ">" + curTime);
    }

    public boolean isFirstLaunchToday() {
        return firstLaunchToday;
    }

    /**
     * Tracking is allowed only when both the agreement check and the allowed check pass.
     */
    public boolean isTrackingAllowed() {
        boolean obtained = InstallTimeProvider.getInstance().isAgreed(UserAppHelper.getApplication());
        boolean allowed = InstallTimeProvider.getInstance().isAllowed(UserAppHelper.getApplication());
        return obtained && allowed;
    }

    /**
     * Example: stored current day 3 and days 5 set the current day to 5 and raise the plain
     * counter from 2 to 3. When days is not greater than the current day, nothing changes.
     * initDayTracking has already loaded currentLaunchDay before the comparison.
     */
    public synchronized int getPlainLaunchDay(int days) {
        boolean allowed = initDayTracking(days);
        if (!allowed) {
            return 0;
        }
        if (plainLaunchDay == null) {
            int plain = PrefStore.getInstance().getInt(DBT_PLAIN_LAUNCH_DAY, -1);
            if (plain == -1) {
                PrefStore.getInstance().putInt(DBT_PLAIN_LAUNCH_DAY, 1);
                plain = 1;
            }
            plainLaunchDay = plain;
        }
        if (days > currentLaunchDay) {
            currentLaunchDay = days;
            PrefStore.getInstance().putInt(DBT_CURRENT_LAUNCH_DAY, currentLaunchDay);
            plainLaunchDay += 1;
            PrefStore.getInstance().putInt(DBT_PLAIN_LAUNCH_DAY, plainLaunchDay);
        }
        return plainLaunchDay;
    }
}
