/*
 * Forwards crash and activity reporting to every BuglyProvider registered with ServiceLocator.
 * Each method looks the providers up again on every call and loops over them. When the list is
 * null or empty, calls do nothing and isHappenException returns false. Analytics calls initBugly
 * during init and reportActiveEvent on foreground and background changes.
 */
package stat.report;

import android.content.Context;

import com.common.route.statistic.bugly.BuglyProvider;
import locator.ServiceLocator;

import java.util.List;
import java.util.Map;

public class ErrorReporter {

    public static void initBugly(Context context){
        List<BuglyProvider> buglyProviders = ServiceLocator.getInstance().getProviders(BuglyProvider.class);
        if (buglyProviders != null && !buglyProviders.isEmpty()) {
            for (BuglyProvider buglyProvider : buglyProviders) {
                buglyProvider.initBugly(context);
            }
        }
    }

    public static void reportCaughtException(Throwable e) {
        List<BuglyProvider> buglyProviders = ServiceLocator.getInstance().getProviders(BuglyProvider.class);
        if (buglyProviders != null && !buglyProviders.isEmpty()) {
            for (BuglyProvider buglyProvider : buglyProviders) {
                buglyProvider.postCatchedException(e);
            }
        }
    }

    public static void setExceptionExtras(String exceptionExtras, String value) {
        List<BuglyProvider> buglyProviders = ServiceLocator.getInstance().getProviders(BuglyProvider.class);
        if (buglyProviders != null && !buglyProviders.isEmpty()) {
            for (BuglyProvider buglyProvider : buglyProviders) {
                buglyProvider.setExceptionExtrasFromGameStatic(exceptionExtras, value);
            }
        }
    }

    /**
     * Analytics passes a null map for its app_foreground_apm and app_background_apm events, and
     * providers receive it unchanged.
     */
    public static void reportActiveEvent(String eventId, Map<String, Object> partDotMap) {
        List<BuglyProvider> buglyProviders = ServiceLocator.getInstance().getProviders(BuglyProvider.class);
        if (buglyProviders != null && !buglyProviders.isEmpty()) {
            for (BuglyProvider buglyProvider : buglyProviders) {
                buglyProvider.reportActiveEvent(eventId, partDotMap);
            }
        }
    }

    public static boolean isHappenException() {
        List<BuglyProvider> buglyProviders = ServiceLocator.getInstance().getProviders(BuglyProvider.class);
        if (buglyProviders != null && !buglyProviders.isEmpty()) {
            for (BuglyProvider buglyProvider : buglyProviders) {
                // Returns true as soon as any provider reports an exception; later providers are
                // not asked.
                if (buglyProvider.isHappenException()) return true;
            }
        }
        return false;
    }

    /**
     * Every provider receives the same category, name, reason, stack trace and quit flag.
     */
    public static void reportException(int category, String name, String reason, String stackTrace, boolean quit) {
        List<BuglyProvider> buglyProviders = ServiceLocator.getInstance().getProviders(BuglyProvider.class);
        if (buglyProviders != null && !buglyProviders.isEmpty()) {
            for (BuglyProvider buglyProvider : buglyProviders) {
                buglyProvider.reportException(category, name, reason, stackTrace, quit);
            }
        }
    }

}
