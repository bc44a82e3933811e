/*
 * Forwards the age-rating level query and the age alert to an EligibleAgeProvider that is looked
 * up per call. When the lookup gives null, the level is 0 and no alert is shown. The dismiss
 * listener still fires at once, so flows that wait for dismissal go on.
 */
package app.route;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.common.route.eligibleage.EligibleAgeProvider;
import com.common.route.eligibleage.OnEligibleDismissListener;

/**
 * 适龄提示的业务方桥接类。
 * <p>
 * 若未注册 {@link EligibleAgeProvider}，{@link #getUnderAgeLimitLevel()} 返回 0。
 */
public class EligibleAgeBridge {

    public static int getUnderAgeLimitLevel() {
        EligibleAgeProvider p = locator.ServiceLocator.getInstance().getProvider(EligibleAgeProvider.class);
        return p == null ? 0 : p.getUnderAgeLimitLevelStatic();
    }

    public static void showEligibleAgeAlert(Activity activity, @Nullable OnEligibleDismissListener dismissListener) {
        EligibleAgeProvider provider = locator.ServiceLocator.getInstance().getProvider(EligibleAgeProvider.class);
        if (provider == null) {
            if (dismissListener != null) {
                // Called synchronously, before showEligibleAgeAlert returns.
                dismissListener.onEligibleDismiss();
            }
        } else {
            provider.showEligibleAgeAlert(activity, dismissListener);
        }
    }

    /** 不带关闭回调地显示适龄提示。 */
    public static void showEligibleAgeAlertSimple(Activity activity) {
        // With a null listener, the no-provider path also skips the dismiss call.
        showEligibleAgeAlert(activity, null);
    }
}
