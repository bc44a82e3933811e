package listener;

/** What an interstitial controller tells the app. */
public interface InterstitialCallback {
    void onReceiveAdSuccess();

    void onReceiveAdFailed(String error);

    void onShowAd();

    void onClickAd();

    void onCloseAd();
}
