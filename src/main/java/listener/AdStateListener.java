package listener;

import com.ads.adapters.SplashAdapter;

/** What a splash (app-open) adapter tells whoever drives it. */
public interface AdStateListener {
    void onReceiveAdSuccess(SplashAdapter adapter);

    void onReceiveAdFailed(SplashAdapter adapter, String error);

    void onBidPrice(SplashAdapter adapter);

    void onShowAd(SplashAdapter adapter);

    void onClickAd(SplashAdapter adapter);

    void onCloseAd(SplashAdapter adapter);
}
