// Stand-in for the ad networks' ad servers, shared by the ad SDK stand-ins in stubs/ (see below).
package standin;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

/**
 * Stand-in for the ad networks' ad servers, shared by the ad SDK stand-ins in stubs/: the ad each
 * placement (unit, slot, location) has to give. It starts with the stock file beside it (ad_stock.json:
 * the placements of the app's zones, each with its fill time, price and play time; one left out has
 * no fill); tests may put their own. An unknown placement has no ad. A bid's payload names the
 * placement it was won for.
 */
public final class AdInventory {
    public static final class Ad {
        public final String placement;
        public final String title;
        public final String desc;
        public final String imageUrl;
        /** eCPM of the ad. */
        public final double price;
        public final long loadMs;
        public final long playMs;

        public Ad(String placement, String title, double price, long loadMs, long playMs) {
            this.placement = placement;
            this.title = title;
            this.desc = title + " for you";
            this.imageUrl = "https://cdn.example/" + Uri.encode(title) + ".png";
            this.price = price;
            this.loadMs = loadMs;
            this.playMs = playMs;
        }

        public String creativeId() {
            return "cr-" + placement;
        }
    }

    private static final Map<String, Ad> ADS = new ConcurrentHashMap<>();
    private static final String BID = "bid:";

    static {
        clear();
    }

    private AdInventory() {
    }

    public static void put(Ad ad) {
        ADS.put(ad.placement, ad);
    }

    /** Drops what was put: back to the stock. */
    public static void clear() {
        ADS.clear();
        try (Reader reader = new InputStreamReader(AdInventory.class.getResourceAsStream("ad_stock.json"),
                StandardCharsets.UTF_8)) {
            for (JsonElement e : JsonParser.parseReader(reader).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                String placement = o.get("placement").getAsString();
                put(new Ad(placement, placement, o.get("price").getAsDouble(), o.get("fillMs").getAsLong(),
                        o.get("playMs").getAsLong()));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean isEmpty() {
        return ADS.isEmpty();
    }

    public static Ad get(String placement) {
        return placement == null ? null : ADS.get(placement);
    }

    public static String payloadFor(String placement) {
        return BID + placement;
    }

    /** The placement a bid payload was won for, or null when it is no payload. */
    public static String placementOf(String payload) {
        return payload != null && payload.startsWith(BID) ? payload.substring(BID.length()) : null;
    }

    /** Loads the placement's ad on the main thread after its load time, or fails at once. */
    public static void load(String placement, Consumer<Ad> onLoaded, Consumer<String> onError) {
        Handler main = new Handler(Looper.getMainLooper());
        Ad ad = get(placement);
        if (ad == null) {
            String error = placement == null || placement.isEmpty() ? "empty placement" : "unknown placement " + placement;
            main.post(() -> onError.accept(error));
        } else {
            main.postDelayed(() -> onLoaded.accept(ad), ad.loadMs);
        }
    }
}
