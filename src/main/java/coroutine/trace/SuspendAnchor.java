/*
 * Empty class; StackTraceHelper uses its simple name to label suspend frames.
 */
package coroutine.trace;

final class SuspendAnchor {
    public SuspendAnchor() {
    }
}
