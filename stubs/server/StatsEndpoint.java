// Stand-in for the game's stats server (the area of stat.report.NDStatisticHelper):
// /EventStatServ/reportByBody.do takes a JSON body {apiVer, ENCODE_DATA, sign} with a batch of
// events, /UserStatServ/reportV2 a form with ENCODE_DATA and sign carrying user info. Each payload
// whose sign checks is decoded and kept, in arrival order, for a run to read; the answer is the
// success code of the API version asked for, or 400 when the payload does not open.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StatsEndpoint {
    private static final List<JsonObject> eventBatches = new CopyOnWriteArrayList<>();
    private static final List<JsonObject> userInfos = new CopyOnWriteArrayList<>();

    private StatsEndpoint() {
    }

    public static void install() {
        eventBatches.clear();
        userInfos.clear();
        StandInServer.route("/EventStatServ/reportByBody.do", exchange -> {
            JsonObject body = JsonParser.parseString(StandInServer.body(exchange)).getAsJsonObject();
            Map<String, String> params = new HashMap<>();
            for (String key : body.keySet()) {
                params.put(key, body.get(key).getAsString());
            }
            String payload = StandInServer.openPayload(params);
            if (payload == null) {
                StandInServer.reply(exchange, 400, "bad sign");
                return;
            }
            eventBatches.add(JsonParser.parseString(payload).getAsJsonObject());
            // API 3.5 reads the bare code, 3.8 and 4.0 a JSON answer with code and msg.
            StandInServer.reply(exchange, 200, "3.5".equals(params.get("apiVer")) ? "0" : "{\"code\":\"0\",\"msg\":\"\"}");
        });
        StandInServer.route("/UserStatServ/reportV2", exchange -> {
            String payload = StandInServer.openPayload(StandInServer.parseForm(StandInServer.body(exchange)));
            if (payload == null) {
                StandInServer.reply(exchange, 400, "bad sign");
                return;
            }
            userInfos.add(JsonParser.parseString(payload).getAsJsonObject());
            StandInServer.reply(exchange, 200, "{\"code\":\"0000\",\"msg\":\"\"}");
        });
    }

    /** The event batches received, each {props, reg_event, events: [{_event, _time, params}]}. */
    public static List<JsonObject> eventBatches() {
        return eventBatches;
    }

    public static List<JsonObject> userInfos() {
        return userInfos;
    }
}
