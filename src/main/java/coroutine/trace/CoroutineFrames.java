/*
 * Builds synthetic stack frames tagged with the "_COROUTINE" marker and an anchor name, at the
 * source position where the given exception was created.
 */
package coroutine.trace;

import org.jetbrains.annotations.NotNull;

public final class CoroutineFrames {
    @NotNull
    private static final String coroutineMarker = "_COROUTINE";

    public static final StackTraceElement createFrame(Throwable exception, String anchorName) {
        return buildFrame(exception, anchorName);
    }


    @NotNull
    public static final String getCoroutineMarker() {
        return coroutineMarker;
    }

    private static final StackTraceElement buildFrame(Throwable exception, String anchorName) {
        // Takes the top frame of the exception, so the file and line are where it was constructed;
        // an empty stack trace makes this index throw.
        StackTraceElement first = exception.getStackTrace()[0];
        // For example, anchor "CallerAnchor" gives class "_COROUTINE.CallerAnchor" and method "_".
        return new StackTraceElement(coroutineMarker + '.' + anchorName, "_", first.getFileName(), first.getLineNumber());
    }
}
