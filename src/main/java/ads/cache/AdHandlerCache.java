/*
 * Keeps at most one ad handler per unit id for each of three handler types, in maps held by one
 * instance that is created on first use. Callers put a handler under a unit id and later get it
 * back by the same id, and an id never put yields null.
 */
package ads.cache;

import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;

import java.util.HashMap;
import java.util.Map;

public final class AdHandlerCache {

    /**
     * Each map is keyed by unit id, so putting a second handler under the same id replaces the
     * first.
     */
    private Map<String, MBRewardVideoHandler> rewardVideoHandlers = new HashMap<>();
    private Map<String, MBInterstitialVideoHandler> interstitialVideoHandlers = new HashMap<>();
    private Map<String, MBNewInterstitialHandler> newInterstitialHandlers = new HashMap<>();

    /**
     * 静态内部类单例模式
     */
    private static final class Holder {
        /**
         * The JVM creates this only when Holder is first loaded, which happens on the first
         * getInstance call, and class loading runs it once even if several threads make that first
         * call together.
         */
        private static final AdHandlerCache INSTANCE = new AdHandlerCache();

        public static AdHandlerCache getInstance() {
            return INSTANCE;
        }
    }

    public static AdHandlerCache getInstance() {
        return Holder.getInstance();
    }

    private AdHandlerCache() {
    }

    /**
     * Returns null both for an id never put and for an id put with a null handler, because
     * containsKey is true for the second but get still yields null.
     */
    public MBRewardVideoHandler getRewardVideo(String unitId) {
        if (rewardVideoHandlers != null && rewardVideoHandlers.containsKey(unitId)) {
            return rewardVideoHandlers.get(unitId);
        }
        return null;
    }

    public void putRewardVideo(String unitId, MBRewardVideoHandler handler) {
        if (rewardVideoHandlers != null) {
            rewardVideoHandlers.put(unitId, handler);
        }
    }

    public MBNewInterstitialHandler getNewInterstitial(String unitId) {
        if (newInterstitialHandlers != null && newInterstitialHandlers.containsKey(unitId)) {
            return newInterstitialHandlers.get(unitId);
        }
        return null;
    }

    public void putNewInterstitial(String unitId, MBNewInterstitialHandler handler) {
        if (newInterstitialHandlers != null) {
            newInterstitialHandlers.put(unitId, handler);
        }
    }

    public MBInterstitialVideoHandler getInterstitialVideo(String unitId) {
        if (interstitialVideoHandlers != null && interstitialVideoHandlers.containsKey(unitId)) {
            return interstitialVideoHandlers.get(unitId);
        }
        return null;
    }

    public void putInterstitialVideo(String unitId, MBInterstitialVideoHandler handler) {
        if (interstitialVideoHandlers != null) {
            interstitialVideoHandlers.put(unitId, handler);
        }
    }
}
