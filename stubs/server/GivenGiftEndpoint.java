// Stand-in for the given-gift server, reached through app.net.NetHelper: it holds the packs it was given
// (each a map with its "shopCode"). /givengift/query answers those not delivered yet; /givengift/deliver
// takes the request's comma-separated "shopCodes" as delivered. It opens the form field ENCODE_DATA
// (URL-safe Base64 of the request JSON) and answers, encrypted as NetHelper reads it, code "0000" with the
// packs left as data, or code "-1" when the field does not hold JSON.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class GivenGiftEndpoint {
    /** The reply key and IV as NetHelper has them. */
    static final String REPLY_KEY = "YOUR_AES_KEY_16B";
    static final String REPLY_IV = "0000000000000000";

    private GivenGiftEndpoint() {
    }

    public static void install(List<Map<String, String>> packs) {
        List<Map<String, String>> pending = new CopyOnWriteArrayList<>(packs);
        StandInServer.route("/givengift/", exchange -> {
            JsonObject reply = new JsonObject();
            try {
                String data = StandInServer.parseForm(StandInServer.body(exchange)).get("ENCODE_DATA");
                JsonObject request = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(data), StandardCharsets.UTF_8)).getAsJsonObject();
                if (exchange.getRequestURI().getPath().endsWith("/deliver")) {
                    List<String> delivered = Arrays.asList(request.get("shopCodes").getAsString().split(","));
                    pending.removeIf(pack -> delivered.contains(pack.get("shopCode")));
                }
                reply.addProperty("code", "0000");
                reply.addProperty("msg", "");
                reply.add("data", new Gson().toJsonTree(pending));
            } catch (RuntimeException e) {
                reply.addProperty("code", "-1");
                reply.addProperty("msg", "bad data");
            }
            StandInServer.reply(exchange, 200, StandInServer.encryptReply(reply.toString(), REPLY_KEY, REPLY_IV));
        });
    }
}
