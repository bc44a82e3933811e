package com.ads.adapters;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the ad networks' SDK starters: the SDK starts once, and every caller's callback hears
 * the outcome, at once when the SDK has already started.
 */
public abstract class SdkInitManager {
    public interface InitCallback {
        void onInitSucceed(Object value);

        void onInitFail(Object msg);
    }

    private final List<InitCallback> waiting = new ArrayList<>();
    private boolean starting;
    private boolean init;

    public boolean isInit() {
        return init;
    }

    /** ids: the platform entry's ids, or the part of them the network starts with. */
    public void initSDK(Context ctx, String ids, InitCallback callback) {
        if (init) {
            if (callback != null) {
                callback.onInitSucceed(null);
            }
            return;
        }
        if (callback != null) {
            waiting.add(callback);
        }
        if (!starting) {
            starting = true;
            startSdk(ctx, ids);
        }
    }

    /** Starts the network's SDK; it ends with initSucceed() or initFail(). */
    protected abstract void startSdk(Context ctx, String ids);

    protected void initSucceed() {
        init = true;
        starting = false;
        for (InitCallback c : drain()) {
            c.onInitSucceed(null);
        }
    }

    protected void initFail(String msg) {
        starting = false;
        for (InitCallback c : drain()) {
            c.onInitFail(msg);
        }
    }

    private List<InitCallback> drain() {
        List<InitCallback> list = new ArrayList<>(waiting);
        waiting.clear();
        return list;
    }
}
