package listener;

import com.ads.adapters.BaseBannerAdapter;

/** What a banner adapter of the request, bid and show path tells whoever drives it. */
public interface AdPlatformState {
    void onReceiveAdSuccess(BaseBannerAdapter adapter);

    void onReceiveAdFailed(BaseBannerAdapter adapter, String error);

    void onBidPrice(BaseBannerAdapter adapter);

    void onShowAd(BaseBannerAdapter adapter);

    void onClickAd(BaseBannerAdapter adapter);

    void onCloseAd(BaseBannerAdapter adapter);
}
