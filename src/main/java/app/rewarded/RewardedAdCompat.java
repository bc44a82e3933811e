package app.rewarded;

import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;

/** Deprecated no-op hooks for rewarded adapter listeners. */
public final class RewardedAdCompat {

    /**
     * Does nothing with the listener, so no rewarded events arrive through here.
     */
    @Deprecated
    public static void attachRewardedListener(MaxRewardedAdapterListener listener) {
        // No-op.
    }

    @Deprecated
    public static void detachRewardedListener(MaxRewardedAdapterListener listener) {
        // No-op.
    }
}
