package app.rewarded;

import com.applovin.mediation.adapter.listeners.MaxRewardedInterstitialAdapterListener;

/** Deprecated no-op hooks for rewarded interstitial adapter listeners. */
public final class RewardedInterstitialAdCompat {

    /**
     * Ignores the listener, so attaching registers nothing and no rewarded interstitial events
     * arrive here.
     */
    @Deprecated
    public static void attachRewardedInterstitialListener(MaxRewardedInterstitialAdapterListener listener) {
        // No-op.
    }

    /**
     * Has no effect, even without a prior attach.
     */
    @Deprecated
    public static void detachRewardedInterstitialListener(MaxRewardedInterstitialAdapterListener listener) {
        // No-op.
    }
}
