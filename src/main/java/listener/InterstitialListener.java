package listener;

import com.ads.adapters.BaseAdapter;

/** What an interstitial adapter tells its controller. */
public interface InterstitialListener {
    void onReceiveAdSuccess(BaseAdapter adapter);

    void onReceiveAdFailed(BaseAdapter adapter, String error);

    void onBidPrice(BaseAdapter adapter);

    void onShowAd(BaseAdapter adapter);

    void onClickAd(BaseAdapter adapter);

    void onCloseAd(BaseAdapter adapter);
}
