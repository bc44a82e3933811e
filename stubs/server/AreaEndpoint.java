// Stand-in for the game's IP-area service (/api/getMyArea.do for DevicesUtils' online country code,
// /dbt/getMyArea.do for iplocation.IpLocationHelper): answers from the request, with the caller's IP
// and its country from the IP-to-country table it was given, as {"ip":..,"isoCode":..}.
package server;

import com.google.gson.JsonObject;

import java.util.Map;

public final class AreaEndpoint {

    private AreaEndpoint() {
    }

    /** countryByIp: an IP address to its ISO country code. */
    public static void install(Map<String, String> countryByIp) {
        com.sun.net.httpserver.HttpHandler handler = exchange -> {
            String ip = exchange.getRemoteAddress().getAddress().getHostAddress();
            String isoCode = countryByIp.get(ip);
            if (isoCode == null) {
                StandInServer.reply(exchange, 404, "unknown ip " + ip);
                return;
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("ip", ip);
            reply.addProperty("isoCode", isoCode);
            StandInServer.reply(exchange, 200, reply.toString());
        };
        StandInServer.route("/api/getMyArea.do", handler);
        StandInServer.route("/dbt/getMyArea.do", handler);
    }
}
