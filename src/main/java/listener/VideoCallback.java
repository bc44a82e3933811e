package listener;

/** What a rewarded video controller tells the app. */
public interface VideoCallback {
    void onVideoAdLoaded();

    void onVideoAdFailedToLoad(String error);

    void onVideoAdClosed();

    void onVideoAdClick();

    void onVideoRewarded(String rewardName);

    void onVideoStarted();

    void onVideoCompleted();
}
