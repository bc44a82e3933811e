package listener;

import com.ads.adapters.BaseAdapter;

/** What an interstitial adapter tells its controller. */
public interface InterstitialListener extends AdapterListener<BaseAdapter> {
}
