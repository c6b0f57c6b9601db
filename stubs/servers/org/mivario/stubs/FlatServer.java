// Stand-in for the agency's static schedule files that FlatServiceImpl reads:
// https://flat-api.transit.example (routes.json, stops/{route}.json, directions.json, stations.json,
// calendar.json, schedules/trip_schedule/{release}/{trip}.json, schedules/stop_schedule/{stop}.json)
// and https://flat-s3.transit.example (remote_config.json, connecting_routes.json,
// reverse_stops.json). The files are built from TransitData when asked for.
package org.mivario.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.mivario.stubs.TransitData.DATA;
import static org.mivario.stubs.TransitData.hms;
import static org.mivario.stubs.TransitData.obj;

public final class FlatServer implements HttpHandler {

    /** Tests change one value of the remote config, e.g. a newer forceUpdateAndroidVersion. */
    public static void setRemoteConfig(String key, String value) {
        DATA.config.addProperty(key, value);
    }

    /** Tests switch one feature flag of the remote config, e.g. showParking or showDorronoAndroid off. */
    public static void setFeatureFlag(String flag, boolean on) {
        DATA.config.getAsJsonObject("featureFlags").addProperty(flag, on);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = Stubs.path(exchange);
        String[] seg = path.replaceFirst("\\.json$", "").split("/");
        if (path.equals("/routes.json")) {
            TransitData.json(exchange, routes());
        } else if (path.startsWith("/stops/")) {
            TransitData.json(exchange, routeStops(seg[2]));
        } else if (path.equals("/directions.json")) {
            TransitData.json(exchange, directions());
        } else if (path.equals("/stations.json")) {
            TransitData.json(exchange, DATA.stations);
        } else if (path.equals("/calendar.json")) {
            Map<String, Object> calendar = new LinkedHashMap<>();
            for (LocalDate d = TransitData.today().minusDays(7); d.isBefore(TransitData.today().plusDays(60)); d = d.plusDays(1)) {
                calendar.put(d.toString().replace("-", ""), calendarEntry(d));
            }
            TransitData.json(exchange, calendar);
        } else if (path.startsWith("/schedules/trip_schedule/") && seg.length == 5 && seg[3].equals(DATA.release())
                && DATA.trip(seg[4]) != null) {
            TransitData.json(exchange, tripSchedule(DATA.trip(seg[4])));
        } else if (path.startsWith("/schedules/stop_schedule/") && seg.length == 4) {
            TransitData.json(exchange, stopSchedule(Integer.parseInt(seg[3])));
        } else if (path.equals("/remote_config.json")) {
            TransitData.json(exchange, DATA.config);
        } else if (path.equals("/connecting_routes.json")) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (TransitData.Stop s : DATA.stops()) {
                out.add(obj("stop_id", String.valueOf(s.id), "stop_name", s.name, "routes_available", routeIds(s.id)));
            }
            TransitData.json(exchange, out);
        } else if (path.equals("/reverse_stops.json")) {
            // Each station serves both directions of its routes, so a stop's reverse is itself.
            Map<String, Object> out = new LinkedHashMap<>();
            for (TransitData.Stop s : DATA.stops()) {
                out.put(String.valueOf(s.id), List.of(obj("routes", routeIds(s.id), "reverse_id", s.id, "distance", 0.0)));
            }
            TransitData.json(exchange, out);
        } else {
            TransitData.notFound(exchange);
        }
    }

    private static List<Map<String, Object>> routes() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (TransitData.Route r : DATA.routes()) {
            out.add(obj("route_id", r.id, "route_short_name", r.shortName, "route_long_name", r.longName,
                    "route_type", r.type, "route_color", r.color, "route_text_color", r.textColor,
                    "route_color_dark", r.colorDark, "route_color_text_dark", r.textColorDark,
                    "release_name", DATA.release()));
        }
        return out;
    }

    /** The stops of a route (or of a parent route's children), each direction in calling order. */
    static List<Map<String, Object>> routeStops(String routeId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (TransitData.Route r : DATA.routesFor(routeId)) {
            for (int d = 0; d < 2; d++) {
                for (int i = 0; i < r.stops.length; i++) {
                    TransitData.Stop s = DATA.stop(r.stops[d == 0 ? i : r.stops.length - 1 - i]);
                    out.add(obj("route_id", r.id, "direction_id", d, "stop_id", s.id, "stop_name", s.name,
                            "stop_lat", s.lat, "stop_lon", s.lon, "stop_sequence", i + 1, "release_name", DATA.release()));
                }
            }
        }
        return out;
    }

    private static List<Map<String, Object>> directions() {
        String[] modes = {"Trolley", "Metro", "Regional Rail", "Bus"};
        List<Map<String, Object>> out = new ArrayList<>();
        for (TransitData.Route r : DATA.routes()) {
            for (int d = 0; d < 2; d++) {
                int terminal = d == 0 ? r.stops[r.stops.length - 1] : r.stops[0];
                out.add(obj("Route", r.id, "DirectionDescription", DATA.stop(terminal).name, "Direction", String.valueOf(d),
                        "TrueDirection", r.directions[d], "Mode", modes[r.type]));
            }
        }
        return out;
    }

    /** The release and the services that run on the date. */
    static Map<String, Object> calendarEntry(LocalDate date) {
        return obj("release_name", DATA.release(), "special", false, "service_id", List.of(TransitData.serviceOn(date)),
                "service_added", List.of(), "service_removed", List.of());
    }

    private static List<Map<String, Object>> tripSchedule(TransitData.Trip t) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 0; i < t.stops.length; i++) {
            out.add(obj("route_id", t.route.id, "block_id", (double) t.block, "release_name", DATA.release(),
                    "trip_id", t.id, "service_id", t.service, "trip_headsign", t.headsign(), "direction_id", t.direction,
                    "arrival_time", hms(t.secs[i]), "stop_id", t.stops[i], "stop_name", DATA.stop(t.stops[i]).name,
                    "stop_sequence", i + 1));
        }
        return out;
    }

    /** Every trip of every service that calls at the stop, by time; the app keeps today's services. */
    private static List<Map<String, Object>> stopSchedule(int stop) {
        List<TransitData.Trip> trips = new ArrayList<>(DATA.allTrips());
        trips.removeIf(t -> t.indexOf(stop) < 0);
        trips.sort((a, b) -> Integer.compare(a.secs[a.indexOf(stop)], b.secs[b.indexOf(stop)]));
        List<Map<String, Object>> out = new ArrayList<>();
        for (TransitData.Trip t : trips) {
            int i = t.indexOf(stop);
            out.add(obj("route_id", t.route.id, "block_id", t.block, "release_name", DATA.release(), "trip_id", t.id,
                    "service_id", t.service, "trip_headsign", t.headsign(), "direction_id", t.direction,
                    "arrival_time", hms(t.secs[i]), "stop_id", stop, "stop_name", DATA.stop(stop).name,
                    "stop_sequence", i + 1, "last_stop_id", t.stops[t.stops.length - 1]));
        }
        return out;
    }

    private static List<String> routeIds(int stopId) {
        List<String> ids = new ArrayList<>();
        for (TransitData.Route r : DATA.routesAt(stopId)) ids.add(r.id);
        return ids;
    }
}
