/*
 * Wraps one private SharedPreferences file, "sdk_prefs", behind a lazily created singleton. Every
 * accessor resolves the file through prefs. Writes use apply, so they return before the value
 * reaches disk.
 */
package app.perf;

import android.content.Context;
import android.content.SharedPreferences;

import app.helper.UserAppHelper;

/**
 * The SDK's key-value store over one SharedPreferences file. A null Context falls back to the
 * application; the overloads without a Context use it too. With no Context at all, reads give
 * the default and writes are dropped.
 */
public class PrefStore {
    static final String FILE_NAME = "sdk_prefs";
    /**
     * Volatile so that the double-checked locking in getInstance never exposes a half-built
     * instance to another thread.
     */
    private static volatile PrefStore instance;

    private PrefStore() {
    }

    public static PrefStore getInstance() {
        if (instance == null) {
            synchronized (PrefStore.class) {
                if (instance == null) {
                    instance = new PrefStore();
                }
            }
        }
        return instance;
    }

    /**
     * Package-private, so other classes in app.perf can reach the same file directly.
     */
    static SharedPreferences prefs(Context context) {
        if (context == null) {
            context = UserAppHelper.getApplication();
        }
        return context == null ? null : context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public String getString(Context context, String key, String def) {
        SharedPreferences sp = prefs(context);
        // SharedPreferences throws ClassCastException if the key holds a value of another type,
        // for example an int read here as a String.
        return sp == null ? def : sp.getString(key, def);
    }

    public void putString(Context context, String key, String value) {
        SharedPreferences sp = prefs(context);
        if (sp != null) {
            // apply writes asynchronously and reports no failure. A read right after sees the new
            // value in memory.
            sp.edit().putString(key, value).apply();
        }
    }

    public int getInt(Context context, String key, int def) {
        SharedPreferences sp = prefs(context);
        return sp == null ? def : sp.getInt(key, def);
    }

    public void putInt(Context context, String key, int value) {
        SharedPreferences sp = prefs(context);
        if (sp != null) {
            sp.edit().putInt(key, value).apply();
        }
    }

    public long getLong(Context context, String key, long def) {
        SharedPreferences sp = prefs(context);
        return sp == null ? def : sp.getLong(key, def);
    }

    public void putLong(Context context, String key, long value) {
        SharedPreferences sp = prefs(context);
        if (sp != null) {
            sp.edit().putLong(key, value).apply();
        }
    }

    public boolean getBoolean(Context context, String key, boolean def) {
        SharedPreferences sp = prefs(context);
        return sp == null ? def : sp.getBoolean(key, def);
    }

    public void putBoolean(Context context, String key, boolean value) {
        SharedPreferences sp = prefs(context);
        if (sp != null) {
            sp.edit().putBoolean(key, value).apply();
        }
    }

    /**
     * The Context-free overloads pass null, which sends prefs to the application Context.
     */
    public String getString(String key, String def) {
        return getString(null, key, def);
    }

    public void putString(String key, String value) {
        putString(null, key, value);
    }

    public int getInt(String key, int def) {
        return getInt(null, key, def);
    }

    public void putInt(String key, int value) {
        putInt(null, key, value);
    }

    public long getLong(String key, long def) {
        return getLong(null, key, def);
    }

    public void putLong(String key, long value) {
        putLong(null, key, value);
    }

    public boolean getBoolean(String key, boolean def) {
        return getBoolean(null, key, def);
    }
}
