/*
 * Passes age checks and the age dialog to the AgeProvider looked up on each call. When the lookup
 * returns null, the age value counts as valid and the dialog is skipped.
 */
package app.route;

import android.app.Activity;

import com.common.route.age.AgeProvider;
import com.common.route.age.ShowAgeCallBack;

/**
 * 年龄填报的业务方桥接类。
 */
public class AgeBridge {
    public static boolean isAgeValueValid() {
        AgeProvider provider = locator.ServiceLocator.getInstance().getProvider(AgeProvider.class);
        if (provider != null) {
            return provider.getAgeVaule();
        }
        // No provider: the age value is reported as valid, so callers go on as if the check
        // passed.
        return true;
    }

    public static void showAgeDialog(Activity activity, String ageScene, ShowAgeCallBack callBack) {
        AgeProvider provider = locator.ServiceLocator.getInstance().getProvider(AgeProvider.class);
        if (provider != null) {
            provider.showAge(activity, ageScene, callBack);
        } else if (callBack != null) {
            // Finishes the callback at once with fixed flags, so code waiting on it still
            // continues.
            callBack.ageFinish(true, false);
        }
    }
}
