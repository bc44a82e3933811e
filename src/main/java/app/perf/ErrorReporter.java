package app.perf;

import app.helper.UserAppHelper;

/** Logs an SDK error message and reports it with the caught errors. */
public class ErrorReporter {
    private static final ErrorReporter instance = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return instance;
    }

    public void report(String msg) {
        SdkLogger.logError("COM-ErrorReporter", msg);
        com.common.common.ErrorReporter.reportError(UserAppHelper.getApplication(), msg);
    }
}
