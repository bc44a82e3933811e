package standin.route;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.route.miit.MiitProvider;

import java.util.UUID;

/**
 * Stand-in for the MIIT OAID vendor SDK (a device service that cannot be had here). Like the
 * vendor's service it hands out one random identifier per install, kept across starts.
 */
public class MiitStandIn implements MiitProvider {
    private String oaid;

    @Override
    public void initIds(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("standin_ids", Context.MODE_PRIVATE);
        oaid = prefs.getString("oaid", null);
        if (oaid == null) {
            oaid = UUID.randomUUID().toString();
            prefs.edit().putString("oaid", oaid).apply();
        }
    }

    @Override
    public String getOAID() {
        return oaid;
    }
}
