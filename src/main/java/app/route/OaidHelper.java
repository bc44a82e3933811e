/*
 * Keeps the MiitProvider found by initIds and reads the OAID through it afterwards.
 */
package app.route;

import android.content.Context;

import locator.ServiceLocator;

import com.common.route.miit.MiitProvider;

/**
 * 获取OAID
 */
public class OaidHelper {

    private static MiitProvider miitProvider = null;
    public static void initIds(Context context){
        // Each call replaces the stored provider, including with null.
        miitProvider = ServiceLocator.getInstance().getProvider(MiitProvider.class);
        if (miitProvider != null){
            miitProvider.initIds( context);
        }
    }

    public static String getOaid(){
        // Null, not "", until initIds has stored a provider.
        String oaid = null;
        if (miitProvider != null){
            oaid = miitProvider.getOAID();
        }
        return oaid;
    }

}
