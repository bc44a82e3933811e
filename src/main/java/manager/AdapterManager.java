package manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The adapter classes the app ships, per ad type. An adapter serves the platform entries whose id
 * is one of its static ADPLAT_ID (waterfall), ADPLAT_C2S_ID or ADPLAT_S2S_ID (bidding) fields.
 */
public class AdapterManager {
    public static final String WATERFALL = "ADPLAT_ID", C2S = "ADPLAT_C2S_ID", S2S = "ADPLAT_S2S_ID";
    private static final String PKG = "com.ads.adapters.";
    private static final String[][] SHIPPED = {
            {"video", "VungleRewardedVideoAdapter", "VungleRewardedS2sAdapter", "UnityInterToVideoAdapter",
                    "ChartboostRewardedAdapter"},
            {"inters", "IronSourceInterstitialC2SAdapter", "AmazonC2SInterAdapter"},
            {"collaspBanner", "MintegralNativeBannerAdapter"},
            {"banner", "MintegralS2SBannerAdapter", "MintegralS2SNativeBanner", "InMobiNativeBannerAdapter"},
            {"splash", "AdmobAppOpenAdapter", "VungleSplashAdapter"},
    };
    private static AdapterManager instance;
    private final Map<String, List<Class<?>>> adapterClass = new HashMap<>();

    public static synchronized AdapterManager getInstance() {
        if (instance == null) {
            instance = new AdapterManager();
        }
        return instance;
    }

    private AdapterManager() {
        for (String[] type : SHIPPED) {
            List<Class<?>> classes = new ArrayList<>();
            for (int i = 1; i < type.length; i++) {
                try {
                    classes.add(Class.forName(PKG + type[i]));
                } catch (ClassNotFoundException e) {
                    // not in this build
                }
            }
            adapterClass.put(type[0], classes);
        }
    }

    public Map<String, List<Class<?>>> getAdapterClass() {
        return adapterClass;
    }

    /** The adapter class's platform id of that kind, or -1 when it has none. */
    public static int platIdOf(Class<?> cls, String kind) {
        try {
            return cls.getField(kind).getInt(null);
        } catch (Exception e) {
            return -1;
        }
    }
}
