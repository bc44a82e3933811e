package statistic;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class JsonMerger {

    /** Copies every key of from into into; a key already in into takes from's value. */
    public static void merge(JSONObject from, JSONObject into) throws JSONException {
        if (from == null || into == null) {
            return;
        }
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            into.put(key, from.get(key));
        }
    }
}
