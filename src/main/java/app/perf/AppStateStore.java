/*
 * Keeps a process-wide map of launch-intent extras that can be written to a JSON file under the
 * app's files dir and read back. processIntent fills the map and saveState writes the whole map.
 * restoreState merges the file back into the map, and clearCache empties both the map and the
 * file. Each method that touches the map is synchronized on the single instance, so intent
 * handling and file I/O on different threads do not interleave.
 */
package app.perf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.helper.UserAppHelper;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * App state that outlives the process: values taken from launch intents, saved to a JSON file in
 * the app's data dir when the app leaves, read back on the next start, dropped on a real exit.
 */
public class AppStateStore {
    private static final String FILE_NAME = "app_state.json";
    private static final AppStateStore instance = new AppStateStore();
    /**
     * Holds plain extras and, for nested Bundles, Maps. After restoreState, nested objects come
     * back as JSONObject, which is why loadMap accepts both forms.
     */
    private final Map<String, Object> values = new HashMap<>();

    public static AppStateStore getInstance() {
        return instance;
    }

    private static File stateFile(Context context) {
        return new File(context.getFilesDir(), FILE_NAME);
    }

    public synchronized void saveState(Context context) {
        try (FileOutputStream out = new FileOutputStream(stateFile(context))) {
            // The whole map is rewritten each time, so keys removed since the last save disappear
            // from the file too.
            out.write(new JSONObject(values).toString().getBytes("UTF-8"));
        } catch (Exception e) {
            SdkLogger.logError("COM-AppStateStore", "保存失败: " + e.getMessage());
        }
    }

    public synchronized void restoreState(Context context) {
        File file = stateFile(context);
        if (!file.exists()) {
            return;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer is sized to the file length. The loop below is needed because one read
            // call may return fewer bytes than asked.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                // read returns -1 at end of stream. Decoding then uses only the bytes actually
                // read, for example 40 of a 64-byte buffer.
                if (n < 0) {
                    break;
                }
                read += n;
            }
            JSONObject json = new JSONObject(new String(data, 0, read, "UTF-8"));
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Merges into the current map. A key present in both takes the file's value, and
                // keys only in memory are kept.
                values.put(key, json.get(key));
            }
        } catch (Exception e) {
            SdkLogger.logError("COM-AppStateStore", "还原失败: " + e.getMessage());
        }
    }

    public synchronized void clearCache(Context context) {
        values.clear();
        if (context != null) {
            // With a null context only the in-memory map is cleared and the file stays on disk.
            stateFile(context).delete();
        }
    }

    /** Keeps the intent's extras. */
    public synchronized void processIntent(Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null) {
            return;
        }
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            // A nested Bundle becomes a Map, so saveState can write it as a nested JSON object and
            // loadMap can return it.
            values.put(key, value instanceof Bundle ? toMap((Bundle) value) : value);
        }
    }

    public synchronized void remove(String key) {
        values.remove(key);
    }

    /** The map kept under the key (a Bundle extra or a JSON object), or an empty map. */
    public synchronized Map<String, Object> loadMap(String key) {
        Object value = values.get(key);
        Map<String, Object> map = new HashMap<>();
        if (value instanceof Map) {
            map.putAll((Map<String, Object>) value);
        } else if (value instanceof JSONObject) {
            JSONObject json = (JSONObject) value;
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                map.put(k, json.opt(k));
            }
        }
        return map;
    }

    private static Map<String, Object> toMap(Bundle bundle) {
        Map<String, Object> map = new HashMap<>();
        for (String key : bundle.keySet()) {
            map.put(key, bundle.get(key));
        }
        return map;
    }

    public String getDataDir() {
        Context context = UserAppHelper.getApplication();
        return context == null ? "" : context.getFilesDir().getAbsolutePath();
    }
}
