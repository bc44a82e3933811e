package app.perf;

import app.route.GaidBridge;

/** The advertising id as the stats read it: the one the GAID module hands out. */
public class GaidProvider {
    private static final GaidProvider instance = new GaidProvider();

    public static GaidProvider getInstance() {
        return instance;
    }

    public String getGaid() {
        return GaidBridge.getGaid();
    }
}
