package listener;

/** What the collapsible banner controller tells the app. */
public interface CollaspBannerCallback {
    void onReceiveAdSuccess();

    void onReceiveAdFailed(String error);

    void onShowAd();

    void onClickAd();

    void onCloseAd();
}
