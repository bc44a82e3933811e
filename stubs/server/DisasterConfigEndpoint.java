// Stand-in for the disaster-recovery host service of net.DomainConfigManager: /dr/drcfg?id=APPKEY
// answers the backup hosts ({"sdk":..,"game":..}) that it was given for that app key.
package server;

import java.util.Map;

public final class DisasterConfigEndpoint {

    private DisasterConfigEndpoint() {
    }

    /** hostsByAppKey: an app key to its host config JSON. */
    public static void install(Map<String, String> hostsByAppKey) {
        StandInServer.route("/dr/drcfg", exchange -> {
            String hosts = hostsByAppKey.get(StandInServer.query(exchange).get("id"));
            if (hosts == null) {
                StandInServer.reply(exchange, 404, "");
            } else {
                StandInServer.reply(exchange, 200, hosts);
            }
        });
    }
}
