/*
 * Returns marker frames for the caller and suspend anchors; each getter creates a new Exception,
 * so the frame's file and line point into that getter.
 */
package coroutine.trace;

import org.jetbrains.annotations.NotNull;

public final class StackTraceHelper {

    @NotNull
    public final StackTraceElement getCallerFrame() {
        return CoroutineFrames.createFrame(new Exception(), CallerAnchor.class.getSimpleName());
    }

    @NotNull
    public final StackTraceElement getSuspendFrame() {
        return CoroutineFrames.createFrame(new Exception(), SuspendAnchor.class.getSimpleName());
    }
}
