package host;

import android.view.View;

/** What a scene asks of the router: show a layout or a view, or switch to the game scene. */
public interface NotifyListener {
    void onSwitchToGame();

    void onLayoutId(int layoutId);

    void onView(View view);
}
