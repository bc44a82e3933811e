package app.perf;

import android.content.Context;
import android.content.SharedPreferences;

/** Writes and removals on the SDK's PrefStore file. */
public class ValueStore {
    private static final ValueStore instance = new ValueStore();

    public static ValueStore getInstance() {
        return instance;
    }

    /** Marks the key as present with an empty value. */
    public void putString(Context context, String key) {
        PrefStore.getInstance().putString(context, key, "");
    }

    public void putBoolean(Context context, String key, boolean value) {
        PrefStore.getInstance().putBoolean(context, key, value);
    }

    public void remove(Context context, String key) {
        SharedPreferences sp = PrefStore.prefs(context);
        if (sp != null) {
            sp.edit().remove(key).apply();
        }
    }

    public void removeKey(String key) {
        remove(null, key);
    }
}
