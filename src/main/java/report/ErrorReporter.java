package report;

/** stat.report.ErrorReporter's caught-exception report under the name AppKeys uses. */
public class ErrorReporter {

    public static void reportError(Throwable e) {
        stat.report.ErrorReporter.reportCaughtException(e);
    }
}
