/* Stand-in for the Chartboost SDK 9: only the members the app calls. */
package com.chartboost.sdk.callbacks;

import com.chartboost.sdk.events.*;

public interface RewardedCallback {
    void onAdLoaded(CacheEvent event, CacheError error);

    void onAdRequestedToShow(ShowEvent event);

    void onAdShown(ShowEvent event, ShowError error);

    void onImpressionRecorded(ImpressionEvent event);

    void onAdClicked(ClickEvent event, ClickError error);

    void onRewardEarned(RewardEvent event);

    void onAdDismiss(DismissEvent event);
}
