package listener;

import com.ads.adapters.InterstitialAdapter;

/** What an interstitial adapter tells its controller. */
public interface InterstitialListener extends AdapterListener<InterstitialAdapter> {
}
