// Stand-in for the place search the app's AutocompleteServiceImpl calls
// (https://autocomplete.transit.example/v1/autocomplete?text=..., a Pelias-style geocoder): the
// stops of TransitData (source "otp", id "MIVARIO:<stop>") and its places (venues, addresses) whose
// name holds every word typed, as GeoJSON features. No match answers an empty feature list.
package org.mivario.stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static org.mivario.stubs.TransitData.DATA;
import static org.mivario.stubs.TransitData.obj;

final class AutocompleteServer implements HttpHandler {
    private static final String[] MODES = {"TRAM", "SUBWAY", "RAIL", "BUS"};

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!Stubs.path(exchange).equals("/v1/autocomplete")) {
            TransitData.notFound(exchange);
            return;
        }
        String text = TransitData.query(exchange).getOrDefault("text", "");
        List<Map<String, Object>> features = new ArrayList<>();
        for (TransitData.Stop s : DATA.stops()) {
            if (!matches(s.name, text)) continue;
            String id = DATA.agency() + ":" + s.id;
            List<String> modes = new ArrayList<>();
            DATA.routesAt(s.id).forEach(r -> modes.add(MODES[r.type]));
            features.add(feature(id, s.lat, s.lon, obj("id", id, "gid", id, "layer", "stops", "source", "otp",
                    "source_id", id, "modes", modes, "name", s.name, "label", s.name + " (" + DATA.agency() + " " + s.id + ")")));
        }
        for (JsonElement e : DATA.places) {
            JsonObject p = e.getAsJsonObject();
            String name = p.get("name").getAsString();
            if (!matches(name, text)) continue;
            Map<String, Object> props = obj("id", p.get("id").getAsString(),
                    "gid", p.get("source").getAsString() + ":" + p.get("layer").getAsString() + ":" + p.get("id").getAsString(),
                    "source_id", p.get("id").getAsString(), "country_a", "US",
                    "label", name + ", " + p.get("locality").getAsString() + ", " + p.get("region_a").getAsString() + ", USA");
            for (String key : p.keySet()) {
                if (!key.equals("lat") && !key.equals("lon") && !key.equals("id")) props.put(key, p.get(key).getAsString());
            }
            features.add(feature(null, p.get("lat").getAsDouble(), p.get("lon").getAsDouble(), props));
        }
        // The answer holds only the features list, without the type FeatureCollection, geocoding
        // and bbox members that a Pelias response carries.
        TransitData.json(exchange, obj("features", features));
    }

    /** Every word of the typed text occurs in the name, ignoring case. */
    private static boolean matches(String name, String text) {
        String n = name.toLowerCase(Locale.ROOT);
        // Matching is plain substring containment of every typed word, with no scoring, so results
        // come in data order with stops first, unlike Pelias, which ranks them by relevance.
        for (String word : text.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (!n.contains(word)) return false;
        }
        return !text.isBlank();
    }

    private static Map<String, Object> feature(String id, double lat, double lon, Map<String, Object> properties) {
        return obj("type", "Feature", "geometry", obj("type", "Point", "coordinates", List.of(lon, lat)),
                "properties", properties, "id", id);
    }
}
