package listener;

import com.ads.adapters.NativeBannerAdapter;

/** What a native banner adapter tells its controller. */
public interface BannerStateListener {
    void onReceiveAdSuccess(NativeBannerAdapter adapter);

    void onReceiveAdFailed(NativeBannerAdapter adapter, String error);

    void onBidPrice(NativeBannerAdapter adapter);

    void onShowAd(NativeBannerAdapter adapter);

    void onClickAd(NativeBannerAdapter adapter);

    void onCloseAd(NativeBannerAdapter adapter);
}
