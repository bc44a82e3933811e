package listener;

import com.ads.adapters.SplashAdapter;

/** What a splash (app-open) adapter tells whoever drives it. */
public interface AdStateListener extends AdapterListener<SplashAdapter> {
}
