/*
 * Passes a two-argument text check and its ResultCallback to a SensitiveWordProvider looked up per
 * call.
 */
package app.route;

import com.common.route.sensitiveword.SensitiveWordProvider;

import locator.ServiceLocator;
import app.perf.ResultCallback;

public class SensitiveWordHelper {

    public static void checkThirdSensitiveInfo(int type, String argument1, String argument2, ResultCallback<String> callback) {
        SensitiveWordProvider provider = ServiceLocator.getInstance().getProvider(SensitiveWordProvider.class);
        // With no provider the callback is never invoked, so a caller waiting on it gets no
        // result.
        if (provider != null) {
            provider.checkThirdSensitiveInfo(type, argument1, argument2, callback);
        }
    }
}
