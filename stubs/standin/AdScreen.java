// Stand-in for the full-screen ad player of the ad SDK stand-ins in stubs/ (see below).
package standin;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for a full-screen ad's player, shared by the ad SDK stand-ins in stubs/: right after
 * the call the ad starts and covers the activity, a tap on it is a click, and it ends after its
 * play time.
 */
public final class AdScreen {
    public interface Events {
        void onStart();

        void onClick();

        void onEnd();
    }

    private static View current;

    private AdScreen() {
    }

    public static void show(Activity activity, AdInventory.Ad ad, Events events) {
        new Handler(Looper.getMainLooper()).post(() -> play(activity, ad, events));
    }

    private static void play(Activity activity, AdInventory.Ad ad, Events events) {
        events.onStart();
        ViewGroup root = activity.findViewById(android.R.id.content);
        TextView view = new TextView(activity);
        view.setText(ad.title);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.BLACK);
        view.setOnClickListener(v -> events.onClick());
        root.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        current = view;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            root.removeView(view);
            if (current == view) {
                current = null;
            }
            events.onEnd();
        }, ad.playMs);
    }

    /** Taps the ad on screen; false when none is. */
    public static boolean click() {
        return current != null && current.performClick();
    }
}
