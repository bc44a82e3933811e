// Stand-in for the AIGC chat service of aigc.net.AigcClient: POST /AIGCChatOpenServ/saas/MODEL[/embeddings]/CATEGORY
// with a JSON body. It checks the access key pair it was given and that the request is signed (an MD5 hex
// header), and, having no model, answers from the request: the model, category and the question it got.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class AigcEndpoint {
    private static final String PREFIX = "/AIGCChatOpenServ/saas/";

    private AigcEndpoint() {
    }

    public static void install(String accessKeyId, String accessKeySecret) {
        StandInServer.route(PREFIX, exchange -> {
            com.sun.net.httpserver.Headers headers = exchange.getRequestHeaders();
            String sign = headers.getFirst("X-Request-req-sdk-sign");
            if (!accessKeyId.equals(headers.getFirst("X-Request-req-accessKeyId"))
                    || !accessKeySecret.equals(headers.getFirst("X-Request-req-accessKeySecret"))
                    || sign == null || !sign.matches("[0-9a-f]{32}")) {
                StandInServer.reply(exchange, 401, "{\"code\":\"401\",\"msg\":\"unauthorized\"}");
                return;
            }
            String[] parts = exchange.getRequestURI().getPath().substring(PREFIX.length()).split("/");
            JsonObject data = new JsonObject();
            data.addProperty("model", parts[0]);
            data.addProperty("embeddings", parts.length > 2 && "embeddings".equals(parts[1]));
            data.addProperty("category", parts[parts.length - 1]);
            data.add("question", JsonParser.parseString(StandInServer.body(exchange)));
            JsonObject reply = new JsonObject();
            reply.addProperty("code", "0");
            reply.add("data", data);
            StandInServer.reply(exchange, 200, reply.toString());
        });
    }
}
