/*
 * Looks up a BanhaoProvider on each call and delegates to it. Without one, getBanhaoInGame returns
 * an empty string and showBanhao does nothing.
 */
package app.route;

import android.app.Activity;
import android.content.Context;

import com.common.route.banhao.BanhaoProvider;

public class BanhaoBridge {
    public static String getBanhaoInGame(Activity activity) {
        BanhaoProvider provider = locator.ServiceLocator.getInstance().getProvider(BanhaoProvider.class);
        if (provider != null) {
            return provider.getBanhaoInGame(activity);
        }
        return "";
    }

    public static void showBanhao(Context cx) {
        BanhaoProvider provider = locator.ServiceLocator.getInstance().getProvider(BanhaoProvider.class);
        if (provider != null) {
            provider.showBanhao(cx);
        }
    }
}
