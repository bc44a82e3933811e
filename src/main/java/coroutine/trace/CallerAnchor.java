/*
 * Empty class; StackTraceHelper uses its simple name to label caller frames.
 */
package coroutine.trace;

final class CallerAnchor {
    public CallerAnchor() {
    }
}
