/*
 * Shows the age-appropriateness dialog with text built from the configured minimum age, and tells
 * the listener when it closes.
 */
package app.route.provider;

import android.app.Activity;
import android.app.AlertDialog;

import app.helper.ConstantReader;

import com.common.route.eligibleage.EligibleAgeProvider;
import com.common.route.eligibleage.OnEligibleDismissListener;

/**
 * The age-appropriateness notice ("适龄提示") as a plain dialog. The level is the minimum age
 * set as AdsConstant "UnderAgeLimitLevel" (0: none set).
 */
public class EligibleAgeProviderImpl implements EligibleAgeProvider {

    @Override
    public int getUnderAgeLimitLevelStatic() {
        return ConstantReader.getAdsInt("UnderAgeLimitLevel", 0);
    }

    @Override
    public void showEligibleAgeAlert(Activity activity, OnEligibleDismissListener dismissListener) {
        int level = getUnderAgeLimitLevelStatic();
        // A level of 16 gives "本游戏适合16岁以上的用户。"; 0 or below gives the all-ages sentence.
        String message = level > 0 ? "本游戏适合" + level + "岁以上的用户。" : "本游戏适合所有年龄段的用户。";
        // The dialog is built on the UI thread, so callers may invoke this from any thread.
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setTitle("适龄提示")
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dialog -> {
                    // Fires on any dismissal, whether through OK, back or a touch outside.
                    if (dismissListener != null) {
                        dismissListener.onEligibleDismiss();
                    }
                })
                .show());
    }
}
