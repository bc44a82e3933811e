package app.perf;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The game's own store: the SharedPreferences file Unity keeps PlayerPrefs in (package name +
 * ".v2.playerprefs"), where the game keeps its own values; separate from the SDK's PrefStore.
 */
public class SharedPrefsProvider {
    private final SharedPreferences prefs;

    private SharedPrefsProvider(Context context) {
        prefs = context.getSharedPreferences(context.getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE);
    }

    public static SharedPrefsProvider getInstance(Context context) {
        return new SharedPrefsProvider(context);
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }
}
