package view.predraw;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread after the work already queued there, such as the next layout pass. */
public class FrameScheduler {

    public static class Queue {
        private static final Handler handler = new Handler(Looper.getMainLooper());

        public static void addCallback(Runnable runnable) {
            handler.post(runnable);
        }

        public static void removeCallback(Runnable runnable) {
            handler.removeCallbacks(runnable);
        }
    }
}
