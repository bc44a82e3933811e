package app.perf;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's default SharedPreferences (package name + "_preferences"), the store the game side
 * keeps its own values in; separate from the SDK's PrefStore.
 */
public class SharedPrefsProvider {
    private final SharedPreferences prefs;

    private SharedPrefsProvider(Context context) {
        prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static SharedPrefsProvider getInstance(Context context) {
        return new SharedPrefsProvider(context);
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }
}
