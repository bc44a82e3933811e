package listener;

import com.ads.adapters.NativeBannerAdapter;

/** What a native banner adapter tells its controller. */
public interface NativeBannerAdapterListener extends AdapterListener<NativeBannerAdapter> {
}
