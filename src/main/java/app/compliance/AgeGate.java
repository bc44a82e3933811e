/*
 * Decides whether to show an age prompt and stores the answer in PrefStore under
 * "IS_AGE_ABOVE_13". The stored value "0" means unanswered, "1" means at least 13, and "2" means
 * under 13. showAge opens AgeDialog on the UI thread only in the configured scene while no answer
 * is stored. It saves and reports the choice, so later calls return the stored result at once.
 */
package app.compliance;

import app.perf.AdHelper;
import app.perf.AnalyticsReporter;
import app.perf.PrefStore;
import app.perf.SdkLogger;

import android.app.Activity;
import android.text.TextUtils;

import app.ui.dialog.AgeDialog;

import com.common.common.ErrorReporter;
import com.common.route.age.AgeProvider;
import com.common.route.age.ShowAgeCallBack;

import java.util.HashMap;

public class AgeGate implements AgeProvider {
    /**
     * Static bridge that lets the anonymous callback inside showAge reach the private reporter.
     */
    public static void reportAgeEvent(AgeGate gate, String string) {
        gate.trackAgeEvent(string);
    }

    private void trackAgeEvent(String string) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", string);
        AnalyticsReporter.reportEvent("age_dialog", params);
    }

    @Override // com.common.route.age.AgeProvider
    public boolean getAgeVaule() {
        String value = PrefStore.getInstance().getString("IS_AGE_ABOVE_13", "0");
        // Returns true for "0", "above" or "1", so an unanswered user counts as old enough. Only
        // "2" or any other value gives false.
        return TextUtils.equals("0", value) || TextUtils.equals("above", value) || TextUtils.equals("1", value);
    }

    public boolean isAgeUnanswered() {
        String value = PrefStore.getInstance().getString("IS_AGE_ABOVE_13", "0");
        return "0".equals(value);
    }

    @Override // com.common.route.age.AgeProvider
    public void showAge(final Activity activity, String age, ShowAgeCallBack callback) {
        // The scene matches only when the age argument equals the online "age_control" value.
        boolean isAgeControlScene = TextUtils.equals(age, AdHelper.valueOrDefault(ErrorReporter.getOnlineConfigParams("age_control"), null));
        boolean isUnanswered = isAgeControlScene && isAgeUnanswered();
        // isUnanswered already includes the scene check, so this skips the dialog whenever no
        // prompt is pending. The callback then gets the stored result and isJump false.
        if (!isAgeControlScene || !isUnanswered) {
            callback.ageFinish(getAgeVaule(), Boolean.FALSE);
            return;
        }
        trackAgeEvent("age_dialog_show");
        SdkLogger.debugDev("年龄弹窗展示");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AgeDialog(activity).show(new ShowAgeCallBack() {
                    @Override
                    public void ageFinish(Boolean is13, Boolean isJump) {
                        SdkLogger.debugDev("年龄弹窗展示结束，年龄大于13：" + is13 + "\n");
                        // Writing "1" or "2" stops isAgeUnanswered from holding, so the dialog is
                        // not offered again.
                        if (is13) {
                            PrefStore.getInstance().putString("IS_AGE_ABOVE_13", "1");
                            AgeGate.reportAgeEvent(AgeGate.this, "age_above_click");
                        } else {
                            PrefStore.getInstance().putString("IS_AGE_ABOVE_13", "2");
                            AgeGate.reportAgeEvent(AgeGate.this, "age_below_click");
                        }
                        if (callback != null) {
                            callback.ageFinish(is13, isJump);
                        }
                    }
                });
            }
        });
    }
}
