/*
 * Static hooks for APS ad events, one per event type, each taking the ApsAdListener and the ApsAd
 * involved.
 */
package ads.aps;

import com.amazon.aps.ads.ApsAd;
import com.amazon.aps.ads.listeners.ApsAdListener;

public final class ApsAdHelper {

    public static void notifyLoaded(ApsAdListener listener, ApsAd ad) {
    }

    public static void notifyFailed(ApsAdListener listener, ApsAd ad) {
    }

    public static void notifyExpired(ApsAdListener listener, ApsAd ad) {
    }

    public static void notifyClicked(ApsAdListener listener, ApsAd ad) {
    }
}
