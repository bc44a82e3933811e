/*
 * Groups the Play Games calls: lifecycle hooks taking an Activity, an Intent or nothing, sign-in
 * and sign-out, an account status int, and the achievements and leaderboards calls.
 */
package com.common.route.other;

import android.app.Activity;
import android.content.Intent;

/** Google Play Games, reached through app.route.GoogleGameHelper. */
public interface GoogleGameServiceProvider {
    void init(Activity activity);

    void onResume();

    /**
     * Takes Activity.onActivityResult's arguments unchanged.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void signIn();

    void signOut();

    boolean getShowAchievementsEntrance();

    int getAccountStatus();

    void showAchievements();

    void showLeaderboards(String id, int score);

    void updateScore(String id, int value);

    void unlockAchievements(int type, String id, int value);

    String getUserInfo();
}
