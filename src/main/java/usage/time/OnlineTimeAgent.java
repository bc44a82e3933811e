/*
 * Measures how long the app is in use and adds each elapsed slice to a running total kept in
 * PrefStore under liveTimeKey. start builds the singleton's single-thread scheduler and a
 * UsageTimerTask seeded with the stored total; the task reports every 20 seconds while an activity
 * is alive. onBackground reports and cancels the schedule, onForeground resets the start mark and
 * reschedules, and onAppExit reports the last slice. Each report also goes to ErrorReporter,
 * Analytics and the registered listeners. Lifecycle calls made before start do nothing, because
 * timerTask is still null.
 */
package usage.time;

import app.helper.UserAppHelper;
import app.perf.AdHelper;
import app.perf.NamedThreadFactory;
import app.perf.PrefStore;
import app.perf.SdkLogger;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;

import com.common.common.ErrorReporter;

import stat.report.Analytics;

import java.util.HashMap;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class OnlineTimeAgent {
    public static String liveTimeKey = "liveTime";//用户在线时长key
    private static volatile OnlineTimeAgent instance;

    private UsageTimerTask timerTask;
    private ScheduledFuture<?> scheduledFuture;
    /**
     * Set by onBackground and cleared by onForeground. It stops onForeground from rescheduling a
     * task that is still running, and stops onAppExit from reporting after a pause has already
     * reported.
     */
    private boolean isBackground = false;
    private ScheduledExecutorService scheduler;
    /**
     * Created lazily as a copy-on-write list, so reportDuration can iterate over it while
     * listeners are being added.
     */
    public List<OnlineTimeListener> listeners;

    private OnlineTimeAgent() {
    }

    private void init(Context context) {
        String storedTime = loadStoredTime();
        scheduler = Executors.newScheduledThreadPool(1, new NamedThreadFactory("OnlineTimeAgentThreadPool"));
        timerTask = new UsageTimerTask(storedTime);
        // A delay of 0 makes the first run immediate. If an activity is alive, that run only
        // clears isFirstOnce, so the first report comes one period later.
        scheduleAtFixedRate(0);
    }

    public static OnlineTimeAgent getInstance() {
        if (instance == null) {
            synchronized (OnlineTimeAgent.class) {
                if (instance == null) {
                    instance = new OnlineTimeAgent();
                }
            }
        }
        return instance;
    }

    private static void log(String message) {
        SdkLogger.debugLog("COM-OnlineTimeAgent", message);
    }

    public static void logInfo(String message) {
        log(message);
    }

    private void logMessage(String message) {
        log(message);
    }

    public static void start(Application application) {
        getInstance().init(application);
    }

    private void scheduleAtFixedRate(long delay) {
        // The period is 20 000 ms. Each call replaces scheduledFuture, so cancelTask reaches only
        // the latest schedule.
        scheduledFuture = scheduler.scheduleAtFixedRate(timerTask, delay, 20 * 1000, TimeUnit.MILLISECONDS);
    }

    private void cancelTask() {
        if (scheduledFuture != null) {
            // Passing false lets a run already in progress finish.
            scheduledFuture.cancel(false);
        }
    }

    public void onBackground() {
        if (timerTask != null) {
            log("触发后台");
            timerTask.pause();
            isBackground = true;//后台挂起了
        }
    }

    public void onForeground() {
        if (timerTask != null && isBackground) {
            log("触发前台");
            //返回时时，计时器没有被取消，就不要重新启动了
            timerTask.resume();
            isBackground = false;
        }
    }

    public void onAppExit() {
        if (timerTask != null && !isBackground) {
            log("触发结束");
            timerTask.finish();
        }
    }

    /**
     * 用户在线时长
     */
    private class UsageTimerTask extends TimerTask {
        private String storedTime;
        private long startTime;
        /**
         * The initial delay used on resume. It equals the period, so the first tick after
         * returning comes a full 20 seconds later.
         */
        private long RESUME_DELAY_MS = 20 * 1000;
        private long liveTime;
        /**
         * Stays true until the first run that sees a live activity. That run leaves startTime
         * untouched, so the next report also covers the time before it.
         */
        boolean isFirstOnce;

        private UsageTimerTask(String storedTime) {
            this.storedTime = storedTime;
            this.liveTime = AdHelper.parseLong(storedTime, 0L);
            isFirstOnce = true;
            this.startTime = SystemClock.elapsedRealtime();
        }

        @Override
        public void run() {
            try {
                logInfo("定时器轮询开始");
                // Returns without resetting startTime, so the seconds skipped here are counted by
                // the next report.
                if (!UserAppHelper.isActivityAlive()) {
                    logInfo("应用在后台结束此次轮询,isFirstOnce:" + isFirstOnce);
                    return;
                }

                if (isFirstOnce) {
                    isFirstOnce = false;
                    logMessage("第一次运行，获取上次在线时长（秒）：" + liveTime);
                    return;
                }
                reportDuration();

            } catch (Exception e) {
                logMessage("定时器出现异常" + e.getMessage());
            }
        }

        /**
         * 结束
         */
        public void finish() {
           reportDuration();
        }

        /**
         * 暂停计时任务
         */
        public void pause() {
            // Reports before cancelling, so the slice up to the pause is kept.
            reportDuration();
            OnlineTimeAgent.stopTiming(OnlineTimeAgent.this);
        }

        /**
         * 获取中间的秒数
         */
        private int elapsedSeconds() {
            return (int) computeElapsedSeconds();
        }

        private long computeElapsedSeconds() {
            // Integer division drops partial seconds, and markStart resets the mark either way.
            // For example, 20 999 ms gives 20 and loses 999 ms, and 800 ms gives 0, which
            // reportDuration then ignores.
            long seconds = (SystemClock.elapsedRealtime() - startTime) / 1000;
            logMessage("获取时间区间getDu:" + seconds);
            markStart();
            return seconds;
        }

        /**
         * Synchronized because it runs on the scheduler thread from run and on the caller's thread
         * from pause and finish.
         */
        private synchronized void reportDuration() {
            int seconds = elapsedSeconds();
            if (seconds <= 0) {
                return;
            }
            liveTime = liveTime + seconds;
            // The total is stored as a decimal string, matching what loadStoredTime reads back.
            PrefStore.getInstance().putString(UserAppHelper.getApplication(), liveTimeKey, "" + liveTime);
            // ErrorReporter receives milliseconds, while Analytics gets seconds under "_duration".
            ErrorReporter.onEventDuration("user_time", "user_time", seconds * 1000);
            HashMap<String, Object> map = new HashMap<>();
            map.put("_duration", seconds);
            Analytics.onEvent("app_run", map);

            List<OnlineTimeListener> list = listeners;
            if(list==null||list.isEmpty()){
                return;
            }
            for(OnlineTimeListener l:listeners){
                if(l==null){
                    continue;
                }
                l.onTimeReported(liveTime,seconds);
            }
        }

        /**
         * 记录某一个时间点
         */
        public void markStart() {
            startTime = SystemClock.elapsedRealtime();
        }

        /**
         * 恢复计时任务
         */
        public void resume() {
            markStart();
            // Starts a new fixed-rate schedule, since pause cancelled the previous one.
            OnlineTimeAgent.scheduleTask(OnlineTimeAgent.this, RESUME_DELAY_MS);//计时
        }
    }

    /**
     * 加载已存的时长
     */
    public String loadStoredTime() {
        return PrefStore.getInstance().getString(UserAppHelper.getApplication(), liveTimeKey, "0");
    }

    public static void stopTiming(OnlineTimeAgent monitor) {
        monitor.cancelTask();
    }

    public static void scheduleTask(OnlineTimeAgent monitor, long delay) {
        monitor.scheduleAtFixedRate(delay);
    }

    public static void logFromTask(OnlineTimeAgent monitor, String message) {
        monitor.logMessage(message);
    }

    public void addListener(OnlineTimeListener listener){
        if(listeners==null){
            listeners = new CopyOnWriteArrayList<>();
        }
        listeners.add(listener);
    }
}
