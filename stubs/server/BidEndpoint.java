// Stand-in for the game's S2S bid server (/s2s/bid): answers a bid request from its query. A request
// with a bidding token for a placement that has an ad (standin.AdInventory) gets a bid at the ad's
// price, with the payload the network's stand-in loads and win/loss notice urls; anything else gets
// 204, no bid. The notices called back (/s2s/notice) are kept in order.
package server;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.AdInventory;

public final class BidEndpoint {
    private static final List<String> notices = new CopyOnWriteArrayList<>();

    private BidEndpoint() {
    }

    public static void install() {
        notices.clear();
        StandInServer.route("/s2s/bid", exchange -> {
            Map<String, String> q = StandInServer.query(exchange);
            String placement = q.get("placementId");
            AdInventory.Ad ad = AdInventory.get(placement);
            String token = q.get("token");
            if (ad == null || token == null || token.isEmpty()) {
                StandInServer.reply(exchange, 204, "");
                return;
            }
            String notice = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/s2s/notice?placement="
                    + placement + "&price=${AUCTION_PRICE}&result=";
            JsonObject bid = new JsonObject();
            bid.addProperty("price", ad.price);
            bid.addProperty("payLoad", AdInventory.payloadFor(placement));
            bid.addProperty("nurl", notice + "win");
            bid.addProperty("lurl", notice + "loss&reason=${AUCTION_LOSS}");
            StandInServer.reply(exchange, 200, bid.toString());
        });
        StandInServer.route("/s2s/notice", exchange -> {
            notices.add(exchange.getRequestURI().getRawQuery());
            StandInServer.reply(exchange, 200, "");
        });
    }

    /** The queries of the notices called back so far. */
    public static List<String> notices() {
        return notices;
    }
}
