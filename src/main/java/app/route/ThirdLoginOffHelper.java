/*
 * Triggers third-party log-off or its success step through a ThirdLoginOffProvider looked up per
 * call; AccountLoginHelper.logOffAccount uses logOff as its fallback.
 */
package app.route;

import locator.ServiceLocator;

import com.common.route.account.ThirdLoginOffProvider;

public class ThirdLoginOffHelper {


    public static void logOff() {
        ThirdLoginOffProvider thirdLoginOffProvider = ServiceLocator.getInstance().getProvider(ThirdLoginOffProvider.class);
        // Both methods do nothing when no provider is registered.
        if (thirdLoginOffProvider != null) {
            thirdLoginOffProvider.doLogOff();
        }
    }

    public static void logOffSuccess() {
        ThirdLoginOffProvider thirdLoginOffProvider = ServiceLocator.getInstance().getProvider(ThirdLoginOffProvider.class);
        if (thirdLoginOffProvider != null) {
            thirdLoginOffProvider.doLogOffSuccess();
        }
    }
}
