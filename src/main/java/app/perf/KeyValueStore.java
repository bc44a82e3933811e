package app.perf;

/** The store the logger and the device score read and write: the SDK's PrefStore. */
public class KeyValueStore {

    public static PrefStore getStore() {
        return PrefStore.getInstance();
    }
}
