// Stand-in for the alert subscription service NotificationServiceImpl calls
// (https://notifications.transit.example/subscriptions): POST stores a device's subscription (its
// time windows and routes, replacing the one before) and answers success; GET ?device_id= lists what
// the device is subscribed to. Kept in memory for the life of the process.
package org.mivario.stubs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static org.mivario.stubs.TransitData.obj;

final class NotificationServer implements HttpHandler {
    private static final Map<String, JsonObject> SUBSCRIPTIONS = new ConcurrentHashMap<>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!Stubs.path(exchange).equals("/subscriptions")) {
            TransitData.notFound(exchange);
        } else if (exchange.getRequestMethod().equals("POST")) {
            JsonObject body = JsonParser.parseString(Stubs.body(exchange)).getAsJsonObject();
            for (String field : new String[]{"reg_token", "device_id", "time_windows", "route_subscriptions"}) {
                if (!body.has(field) || body.get(field).isJsonNull()) {
                    Stubs.send(exchange, 400, "application/json",
                            TransitData.GSON.toJson(obj("success", false, "message", "missing " + field)));
                    return;
                }
            }
            SUBSCRIPTIONS.put(body.get("device_id").getAsString(), body);
            TransitData.json(exchange, obj("success", true,
                    "message", "Subscribed to " + body.getAsJsonArray("route_subscriptions").size() + " routes"));
        } else {
            JsonObject stored = SUBSCRIPTIONS.get(TransitData.query(exchange).getOrDefault("device_id", ""));
            if (stored == null) {
                TransitData.notFound(exchange);
            } else {
                TransitData.json(exchange, stored);
            }
        }
    }
}
