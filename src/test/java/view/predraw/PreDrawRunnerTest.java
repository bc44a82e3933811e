/*
 * Checks that PreDrawRunner runs a task only after the views it was started with are laid out, and
 * that cancel drops a pending task. The views sit in an Activity's content, and idling the main
 * looper lets layout and pre-draw happen.
 */
package view.predraw;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PreDrawRunnerTest {

    @Test
    public void taskRunsOnceTheViewsAreLaidOutUnlessCancelled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        View first = new View(activity);
        View second = new View(activity);
        root.addView(first, new FrameLayout.LayoutParams(100, 50));
        root.addView(second, new FrameLayout.LayoutParams(100, 50));
        activity.setContentView(root);
        final int[] runs = {0};

        PreDrawRunner runner = new PreDrawRunner();
        // Nothing runs while the looper is paused; the idle lays out both views, and the task runs
        // exactly once.
        runner.start(first, second).await(() -> runs[0]++);
        assertEquals(0, runs[0]);
        ShadowLooper.idleMainLooper();
        assertEquals(1, runs[0]);

        runner.start(first).await(() -> runs[0]++);
        // Cancelling before the next idle keeps the count at 1.
        runner.cancel();
        ShadowLooper.idleMainLooper();
        assertEquals(1, runs[0]);
    }
}
