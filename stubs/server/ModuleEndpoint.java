// Stand-in for an optional module's server reached through app.net.NetHelper (given gift and the like):
// at the path it is given, it opens the form field ENCODE_DATA (URL-safe Base64 of the request JSON)
// and answers, encrypted as NetHelper reads it, code "0000" with the request as data, or code "-1"
// when the field does not hold JSON.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class ModuleEndpoint {
    /** The reply key and IV as NetHelper has them. */
    static final String REPLY_KEY = "YOUR_AES_KEY_16B";
    static final String REPLY_IV = "0000000000000000";

    private ModuleEndpoint() {
    }

    public static void install(String path) {
        StandInServer.route(path, exchange -> {
            JsonObject reply = new JsonObject();
            try {
                String data = StandInServer.parseForm(StandInServer.body(exchange)).get("ENCODE_DATA");
                JsonElement request = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(data), StandardCharsets.UTF_8));
                reply.addProperty("code", "0000");
                reply.addProperty("msg", "");
                reply.add("data", request);
            } catch (RuntimeException e) {
                reply.addProperty("code", "-1");
                reply.addProperty("msg", "bad data");
            }
            StandInServer.reply(exchange, 200, StandInServer.encryptReply(reply.toString(), REPLY_KEY, REPLY_IV));
        });
    }
}
