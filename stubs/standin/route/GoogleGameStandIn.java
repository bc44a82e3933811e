package standin.route;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.common.route.other.GoogleGameServiceProvider;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Google Play Games (a sign-in service that cannot be had here): a local player who
 * signs in and out, with best scores per leaderboard and achievement progress kept in memory.
 * Account status: 1 signed in, 0 not.
 */
public class GoogleGameStandIn implements GoogleGameServiceProvider {
    private String playerId = "";
    private final Map<String, Integer> scores = new HashMap<>();
    private final Map<String, Integer> achievements = new HashMap<>();

    @Override public void init(Activity activity) { }
    @Override public void onResume() { }
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) { }
    @Override public void signIn() { if (playerId.isEmpty()) playerId = UUID.randomUUID().toString(); }
    @Override public void signOut() { playerId = ""; }
    @Override public boolean getShowAchievementsEntrance() { return !playerId.isEmpty(); }
    @Override public int getAccountStatus() { return playerId.isEmpty() ? 0 : 1; }
    @Override public void showAchievements() { Log.d("GoogleGameStandIn", "achievements " + achievements); }
    @Override public void showLeaderboards(String id, int score) { Log.d("GoogleGameStandIn", "leaderboard " + id + " " + scores.get(id)); }

    @Override
    public void updateScore(String id, int value) {
        if (!playerId.isEmpty()) {
            scores.merge(id, value, Math::max);
        }
    }

    /** type 0 unlocks (value ignored), any other type adds value steps. */
    @Override
    public void unlockAchievements(int type, String id, int value) {
        if (!playerId.isEmpty()) {
            achievements.merge(id, type == 0 ? 1 : value, type == 0 ? (a, b) -> a : Integer::sum);
        }
    }

    @Override
    public String getUserInfo() {
        if (playerId.isEmpty()) {
            return "";
        }
        try {
            return new JSONObject().put("playerId", playerId).put("scores", new JSONObject(scores)).toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
