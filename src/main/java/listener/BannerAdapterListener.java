package listener;

import com.ads.adapters.BaseBannerAdapter;

/** What a banner adapter of the request, bid and show path tells whoever drives it. */
public interface BannerAdapterListener extends AdapterListener<BaseBannerAdapter> {
}
