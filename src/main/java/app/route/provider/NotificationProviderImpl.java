/*
 * Schedules local notifications on a main-looper Handler and keeps one pending Runnable per id in
 * a map, so a later call or a cancel for the same id can withdraw it. Each notification is posted
 * with the id as its tag and 0 as its number, which is how cancelCurNotify finds the ones already
 * shown.
 */
package app.route.provider;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import app.helper.UserAppHelper;

import com.common.route.notification.NotificationProvider;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Local notifications through Android's NotificationManager. showDelayNotify takes a JSON object
 * {"id", "title", "content", "delay" (seconds)}; a string that is not JSON is posted at once as
 * the content. cancelCurNotify(id) drops the pending and the shown notification of that id, or
 * all of them for null.
 */
public class NotificationProviderImpl implements NotificationProvider {
    private static final String CHANNEL_ID = "game_notify";

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Guarded by synchronizing on itself, since calls can come from any thread while the posted
     * Runnables run on the main thread.
     */
    private final Map<String, Runnable> pending = new HashMap<>();

    @Override
    public void showDelayNotify(String string) {
        String id = "";
        String title = "";
        String content = string;
        long delaySeconds = 0;
        try {
            JSONObject json = new JSONObject(string);
            id = json.optString("id");
            title = json.optString("title");
            content = json.optString("content");
            // A missing or non-numeric delay is 0, so the notification goes out at once; "delay":
            // 5 posts it after 5000 ms.
            delaySeconds = json.optLong("delay");
        } catch (JSONException e) {
            // Plain text: shown now, under the empty id.
        }
        final String tag = id;
        final String notifyTitle = title;
        final String notifyContent = content;
        // Removes its own map entry first, so cancelCurNotify no longer sees it as pending once it
        // has been shown.
        Runnable post = () -> {
            synchronized (pending) {
                pending.remove(tag);
            }
            manager().notify(tag, 0, build(notifyTitle, notifyContent));
        };
        synchronized (pending) {
            // A second call with the same id replaces the first: the older Runnable is unscheduled
            // and only the newer one fires.
            Runnable old = pending.put(tag, post);
            if (old != null) {
                handler.removeCallbacks(old);
            }
        }
        handler.postDelayed(post, delaySeconds * 1000);
    }

    @Override
    public void cancelCurNotify(String string) {
        synchronized (pending) {
            // null clears every pending Runnable and every notification the app is showing, not
            // only those with tags.
            if (string == null) {
                for (Runnable r : pending.values()) {
                    handler.removeCallbacks(r);
                }
                pending.clear();
                manager().cancelAll();
                return;
            }
            Runnable r = pending.remove(string);
            if (r != null) {
                handler.removeCallbacks(r);
            }
        }
        manager().cancel(string, 0);
    }

    @Override
    public boolean getNotifyOpenState() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N || manager().areNotificationsEnabled();
    }

    private static NotificationManager manager() {
        return (NotificationManager) UserAppHelper.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static Notification build(String title, String content) {
        Context context = UserAppHelper.getApplication();
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Called before each notification; creating the channel again with the same id and
            // values does nothing, and the user sees the app's label as its name.
            manager().createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        return builder.setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .build();
    }
}
