// Stand-in for the game's remote-config server (the area of remoteconfig.OnlineConfigManager):
// /DbtRemoteConfig/getParameter/obtain opens the request's ENCODE_DATA, checks its sign and answers
// with the parameters of the JSON file it was given (read at each request), encrypted as the app
// reads it; when the request's cache_code is the hash of those parameters it answers "same" instead.
// An "abValueMap" object in the file (event name to callback data) is sent as the reply's AB-event map.
// /DbtRemoteConfig/getParameter/callback (AB-event callbacks) answers from the request: "0000"
// when its payload opens, else an error code.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.TimeZone;

public final class RemoteConfigEndpoint {
    /** The reply key and IV as the app's OnlineConfigManager has them. */
    static final String REPLY_KEY = "YOUR_AES_KEY_HERE";
    static final String REPLY_IV = "0000000000000000";

    private RemoteConfigEndpoint() {
    }

    public static void install(Path configFile) {
        StandInServer.route("/DbtRemoteConfig/getParameter/obtain", exchange -> {
            String request = StandInServer.openPayload(StandInServer.query(exchange));
            if (request == null) {
                StandInServer.reply(exchange, 400, "bad sign");
                return;
            }
            String params = new String(Files.readAllBytes(configFile), StandardCharsets.UTF_8);
            JsonObject paramValueMap = JsonParser.parseString(params).getAsJsonObject();
            JsonElement abValueMap = paramValueMap.remove("abValueMap");
            String hash = StandInServer.md5Hex(paramValueMap.toString());
            JsonObject requestJson = JsonParser.parseString(request).getAsJsonObject();
            JsonObject reply = new JsonObject();
            reply.addProperty("code", "0000");
            reply.addProperty("unixTimeStamp", System.currentTimeMillis());
            reply.addProperty("zoneTime", TimeZone.getDefault().getID());
            if (abValueMap != null) {
                reply.add("abValueMap", abValueMap);
            }
            if (requestJson.has("cache_code") && hash.equals(requestJson.get("cache_code").getAsString())) {
                JsonObject same = new JsonObject();
                same.addProperty("resultCache", "same");
                reply.add("paramValueMap", same);
            } else {
                reply.addProperty("resultHashCode", hash);
                reply.add("paramValueMap", paramValueMap);
            }
            StandInServer.reply(exchange, 200, StandInServer.encryptReply(reply.toString(), REPLY_KEY, REPLY_IV));
        });
        StandInServer.route("/DbtRemoteConfig/getParameter/callback", exchange -> {
            String request = StandInServer.openPayload(StandInServer.query(exchange));
            String code = request == null ? "1001" : "0000";
            StandInServer.reply(exchange, 200, StandInServer.encryptReply("{\"code\":\"" + code + "\"}", REPLY_KEY, REPLY_IV));
        });
    }
}
