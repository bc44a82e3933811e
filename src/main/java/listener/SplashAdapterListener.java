package listener;

import com.ads.adapters.SplashAdapter;

/** What a splash (app-open) adapter tells whoever drives it. */
public interface SplashAdapterListener extends AdapterListener<SplashAdapter> {
}
