/*
 * Runs a callback once each view in a group has a nonzero width or height, checked on a scheduled
 * frame callback or at that view's next pre-draw. A runner keeps one task at a time: start cancels
 * the old one, then the caller calls await on the new one.
 */
package view.predraw;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PreDrawRunner {

    @Nullable
    public PreDrawTask task;

    public static class PreDrawTask {
        @NonNull
        public final View[] views;
        /**
         * await sets this to the view count and countDown lowers it, so with three views the third
         * countDown runs the callback.
         */
        public int pending;
        @Nullable
        public Runnable callback;

        public PreDrawTask(@NonNull View[] views) { this.views = views; }

        /**
         * Pre-draw listeners already added still call countDown, but with the callback null,
         * reaching zero runs nothing.
         */
        public void detach() {
            FrameScheduler.Queue.removeCallback(drawCheck);
            callback = null;
        }

        // Counts down once per view, right away if it already has a size, otherwise on its next pre-draw.
        public final Runnable drawCheck = new Runnable() {
            @Override
            public void run() {
                for (final View view : views) {
                    if (view.getHeight() > 0 || view.getWidth() > 0) {
                        countDown();
                    } else {
                        view.getViewTreeObserver().addOnPreDrawListener(
                                new ViewTreeObserver.OnPreDrawListener() {
                                    @Override
                                    public boolean onPreDraw() {
                                        // Removed first so each view counts down only once.
                                        view.getViewTreeObserver().removeOnPreDrawListener(this);
                                        countDown();
                                        return true;
                                    }
                                });
                    }
                }
            }
        };

        public void countDown() {
            --pending;
            if (pending == 0 && callback != null) {
                callback.run();
                // Cleared so later countDown calls, which push pending below zero, never rerun it.
                callback = null;
            }
        }

        public void await(@NonNull Runnable callback) {
            this.callback = callback;
            // With an empty array pending starts at zero and nothing counts down, so the callback
            // never runs.
            this.pending = views.length;
            FrameScheduler.Queue.addCallback(drawCheck);
        }
    }

    public PreDrawTask start(@NonNull View... views) {
        cancel();
        task = new PreDrawTask(views);
        return task;
    }

    public void cancel() {
        if (task != null) {
            task.detach();
            task = null;
        }
    }
}
