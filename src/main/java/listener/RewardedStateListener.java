/*
 * Does not extend AdapterListener. Besides load, bid, click and close, it reports the video's
 * reward, start and completion, with rewardName passed on as the adapter gives it.
 */
package listener;

import com.ads.adapters.RewardedAdapter;

/** What a rewarded adapter tells its controller. */
public interface RewardedStateListener {
    void onVideoAdLoaded(RewardedAdapter adapter);

    void onVideoAdFailedToLoad(RewardedAdapter adapter, String errorMessage);

    void onBidPrice(RewardedAdapter adapter);

    void onVideoAdClosed(RewardedAdapter adapter);

    void onVideoAdClicked(RewardedAdapter adapter);

    void onVideoRewarded(RewardedAdapter adapter, String rewardName);

    void onVideoStarted(RewardedAdapter adapter);

    void onVideoCompleted(RewardedAdapter adapter);
}
