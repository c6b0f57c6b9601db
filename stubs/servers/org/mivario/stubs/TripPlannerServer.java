// Stand-in for the agency's trip planner (OpenTripPlanner's GraphQL endpoint,
// https://trip-planner.example/otp/routers/default/index/graphql) that GOTPService queries through
// Apollo. Only the two operations the app sends are understood, by operation name and variables:
// getNearby (stops within walking distance with the service day's stop times) and getTripPlan
// (itineraries over TransitData: walk to a stop, ride, at most one transfer, walk), answered in the
// shape the generated response adapters read.
package org.mivario.stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.mivario.stubs.TransitData.DATA;
import static org.mivario.stubs.TransitData.obj;

/**
 * Answers each request by its operation name and variables alone and never reads the GraphQL query
 * text, so every reply carries the same fixed set of fields whatever the query selects, unlike a
 * real GraphQL server such as OpenTripPlanner, which returns only the selected fields; any other
 * operation name gets an errors list instead of being executed.
 */
final class TripPlannerServer implements HttpHandler {
    private static final String[] MODES = {"TRAM", "SUBWAY", "RAIL", "BUS"};
    private static final double WALK_SPEED = 1.33;
    /** Farthest walk to reach or leave a stop, and farthest walk for a walk-only plan (metres). */
    private static final double MAX_ACCESS_WALK = 1200;
    private static final double MAX_DIRECT_WALK = 2000;
    private static final int MIN_TRANSFER = 120;

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!Stubs.path(exchange).equals("/otp/routers/default/index/graphql")) {
            TransitData.notFound(exchange);
            return;
        }
        JsonObject request = JsonParser.parseString(Stubs.body(exchange)).getAsJsonObject();
        String operation = request.has("operationName") ? request.get("operationName").getAsString() : "";
        JsonObject vars = request.has("variables") ? request.getAsJsonObject("variables") : new JsonObject();
        if (operation.equals("getNearby")) {
            TransitData.json(exchange, obj("data", obj("nearest", obj("edges", nearby(vars)))));
        } else if (operation.equals("getTripPlan")) {
            TransitData.json(exchange, obj("data", obj("plan", obj("itineraries", plan(vars)))));
        } else {
            TransitData.json(exchange, obj("errors", List.of(obj("message", "Unknown operation " + operation))));
        }
    }

    // region getNearby

    private static List<Map<String, Object>> nearby(JsonObject v) {
        double lat = v.get("lat").getAsDouble();
        double lon = v.get("lon").getAsDouble();
        Set<String> modes = strings(v.get("modes"), null);
        LocalDate date = TransitData.date(str(v.get("dateString")));
        List<TransitData.Stop> found = new ArrayList<>();
        for (TransitData.Stop s : DATA.stops()) {
            boolean served = DATA.routesAt(s.id).stream().anyMatch(r -> modes == null || modes.contains(MODES[r.type]));
            if (served && TransitData.meters(lat, lon, s.lat, s.lon) <= v.get("walkingDistance").getAsInt()) found.add(s);
        }
        found.sort(Comparator.comparingDouble(s -> TransitData.meters(lat, lon, s.lat, s.lon)));
        List<Map<String, Object>> edges = new ArrayList<>();
        for (TransitData.Stop s : found.subList(0, Math.min(found.size(), v.get("numResults").getAsInt()))) {
            List<TransitData.Route> routes = DATA.routesAt(s.id);
            List<Object> routeJson = new ArrayList<>();
            List<Object> alerts = new ArrayList<>();
            List<Object> patterns = new ArrayList<>();
            for (TransitData.Route r : routes) {
                routeJson.add(route(r));
                for (JsonElement a : DATA.alerts) {
                    JsonObject alert = a.getAsJsonObject();
                    if (alert.getAsJsonArray("routes").toString().contains("\"" + r.id + "\"")) {
                        alerts.add(obj("alertHeaderText", str(alert.get("subject")), "alertDescriptionText", str(alert.get("message"))));
                    }
                }
                for (int d = 0; d < 2; d++) {
                    List<Object> times = stoptimes(r, d, s.id, date);
                    if (!times.isEmpty()) patterns.add(obj("stoptimes", times));
                }
            }
            Map<String, Object> place = obj("__typename", "Stop", "lat", s.lat, "lon", s.lon, "gtfsId", gtfsId(s.id),
                    "name", s.name, "wheelchairBoarding", s.wheelchair ? "POSSIBLE" : "NOT_POSSIBLE",
                    "vehicleMode", MODES[routes.get(0).type], "routes", routeJson, "alerts", alerts,
                    "stoptimesForServiceDate", patterns);
            edges.add(obj("node", obj("place", place, "distance", (int) Math.round(TransitData.meters(lat, lon, s.lat, s.lon)))));
        }
        return edges;
    }

    /** The date's departures of one route and direction from the stop (none where its trips end). */
    private static List<Object> stoptimes(TransitData.Route r, int direction, int stopId, LocalDate date) {
        List<Object> out = new ArrayList<>();
        for (TransitData.Trip t : DATA.tripsOn(date)) {
            int i = t.indexOf(stopId);
            if (t.route != r || t.direction != direction || i < 0 || i == t.stops.length - 1) continue;
            boolean running = t.running(date);
            out.add(obj("trip", obj("directionId", String.valueOf(direction), "route", route(r)),
                    "serviceDay", (int) TransitData.midnight(date), "scheduledArrival", t.secs[i],
                    "scheduledDeparture", t.secs[i], "arrivalDelay", 0, "departureDelay", 0,
                    "realtime", running, "realtimeState", running ? "UPDATED" : "SCHEDULED"));
        }
        return out;
    }

    // endregion

    // region getTripPlan

    /** A way from origin to destination: its rides (trip, board index, alight index) and walks. */
    private static final class Journey {
        final List<Object[]> rides = new ArrayList<>();
        int start;
        int end;
    }

    private static List<Map<String, Object>> plan(JsonObject v) {
        double[] from = {v.get("fromLat").getAsDouble(), v.get("fromLon").getAsDouble()};
        double[] to = {v.get("toLat").getAsDouble(), v.get("toLon").getAsDouble()};
        LocalDate date = TransitData.date(str(v.get("dateString")));
        String timeString = str(v.get("timeString"));
        int time = timeString == null ? TransitData.nowSecs() : TransitData.clock(timeString);
        int window = v.has("searchWindow") && !v.get("searchWindow").isJsonNull() ? v.get("searchWindow").getAsInt() : 5400;
        int count = v.has("numItineraries") && !v.get("numItineraries").isJsonNull() ? v.get("numItineraries").getAsInt() : 5;
        boolean arriveBy = v.has("arriveBy") && !v.get("arriveBy").isJsonNull() && v.get("arriveBy").getAsBoolean();
        boolean wheelchair = v.has("wheelchairAccessible") && !v.get("wheelchairAccessible").isJsonNull()
                && v.get("wheelchairAccessible").getAsBoolean();
        Set<String> modes = strings(v.get("transportModes"), "mode");

        List<TransitData.Trip> trips = new ArrayList<>(DATA.tripsOn(date));
        trips.removeIf(t -> modes != null && !modes.contains(MODES[t.route.type]));
        List<Journey> found = new ArrayList<>();
        for (TransitData.Trip first : trips) {
            for (int i = 0; i < first.stops.length - 1; i++) {
                int access = walkSecs(from, first.stops[i], wheelchair);
                int leave = first.secs[i] - access;
                if (access < 0 || (arriveBy ? first.secs[i] > time : leave < time || leave > time + window)) continue;
                for (int j = i + 1; j < first.stops.length; j++) {
                    int stop = first.stops[j];
                    int egress = walkSecs(to, stop, wheelchair);
                    if (egress >= 0) {
                        found.add(journey(access, egress, new Object[]{first, i, j}));
                        continue;
                    }
                    Set<String> taken = new HashSet<>();
                    for (TransitData.Trip second : trips) {
                        int k = second.indexOf(stop);
                        if (second.route == first.route || k < 0 || k == second.stops.length - 1
                                || second.secs[k] < first.secs[j] + MIN_TRANSFER
                                || !taken.add(second.route.id + second.direction)) continue;
                        for (int l = k + 1; l < second.stops.length; l++) {
                            int egress2 = walkSecs(to, second.stops[l], wheelchair);
                            if (egress2 >= 0) found.add(journey(access, egress2, new Object[]{first, i, j}, new Object[]{second, k, l}));
                        }
                    }
                }
            }
        }
        found.removeIf(a -> arriveBy && (a.end > time || a.end < time - window));
        found.removeIf(a -> found.stream().anyMatch(b -> b != a && b.start >= a.start && b.end <= a.end
                && b.rides.size() <= a.rides.size() && (b.start > a.start || b.end < a.end || b.rides.size() < a.rides.size())));
        found.sort(arriveBy ? Comparator.comparingInt((Journey a) -> -a.start) : Comparator.comparingInt((Journey a) -> a.end));
        double direct = TransitData.meters(from[0], from[1], to[0], to[1]);
        List<Map<String, Object>> itineraries = new ArrayList<>();
        if (direct <= MAX_DIRECT_WALK) {
            int secs = (int) Math.ceil(direct / WALK_SPEED);
            int start = arriveBy ? time - secs : time;
            itineraries.add(obj("fares", List.of(), "legs", List.of(
                    walk(date, start, from, str(v.get("fromName")), -1, to, str(v.get("toName")), -1))));
        }
        for (Journey j : found.subList(0, Math.max(0, Math.min(found.size(), count - itineraries.size())))) {
            itineraries.add(itinerary(j, date, from, str(v.get("fromName")), to, str(v.get("toName"))));
        }
        return itineraries;
    }

    private static Journey journey(int access, int egress, Object[]... rides) {
        Journey j = new Journey();
        j.rides.addAll(List.of(rides));
        TransitData.Trip first = (TransitData.Trip) rides[0][0];
        TransitData.Trip last = (TransitData.Trip) rides[rides.length - 1][0];
        j.start = first.secs[(int) rides[0][1]] - access;
        j.end = last.secs[(int) rides[rides.length - 1][2]] + egress;
        return j;
    }

    /** Seconds on foot between the point and the stop, or -1 past the walking limit (or no step-free boarding). */
    private static int walkSecs(double[] point, int stopId, boolean wheelchair) {
        TransitData.Stop s = DATA.stop(stopId);
        double m = TransitData.meters(point[0], point[1], s.lat, s.lon);
        // Walk time here comes from the straight-line great-circle distance at a fixed 1.33 m/s,
        // unlike OpenTripPlanner, which routes walks over its street network, so a stop across a
        // river or a fence still counts as near.
        return m > MAX_ACCESS_WALK || (wheelchair && !s.wheelchair) ? -1 : (int) Math.ceil(m / WALK_SPEED);
    }

    private static Map<String, Object> itinerary(Journey j, LocalDate date, double[] from, String fromName, double[] to, String toName) {
        List<Object> legs = new ArrayList<>();
        List<Object> components = new ArrayList<>();
        int cents = 0;
        double[] here = from;
        String hereName = fromName;
        int hereStop = -1;
        int clock = j.start;
        for (Object[] ride : j.rides) {
            TransitData.Trip t = (TransitData.Trip) ride[0];
            int i = (int) ride[1];
            int k = (int) ride[2];
            TransitData.Stop board = DATA.stop(t.stops[i]);
            if (hereStop != board.id && TransitData.meters(here[0], here[1], board.lat, board.lon) >= 1) {
                legs.add(walk(date, clock, here, hereName, hereStop, new double[]{board.lat, board.lon}, board.name, board.id));
            }
            legs.add(ride(date, t, i, k));
            cents += t.route.fare;
            components.add(obj("cents", t.route.fare, "currency", "USD", "routes", List.of(obj("gtfsId", gtfsId(t.route.id)))));
            TransitData.Stop alight = DATA.stop(t.stops[k]);
            here = new double[]{alight.lat, alight.lon};
            hereName = alight.name;
            hereStop = alight.id;
            clock = t.secs[k];
        }
        if (TransitData.meters(here[0], here[1], to[0], to[1]) >= 1) legs.add(walk(date, clock, here, hereName, hereStop, to, toName, -1));
        return obj("fares", List.of(obj("currency", "USD", "cents", cents, "components", components)), "legs", legs);
    }

    private static Map<String, Object> walk(LocalDate date, int start, double[] a, String aName, int aStop,
                                            double[] b, String bName, int bStop) {
        double m = TransitData.meters(a[0], a[1], b[0], b[1]);
        int secs = (int) Math.ceil(m / WALK_SPEED);
        // The walk leg's geometry is just the two end points and its distance the straight line
        // between them, where OpenTripPlanner returns the path along the streets it routed.
        return obj("startTime", millis(date, start), "endTime", millis(date, start + secs), "departureDelay", 0,
                "arrivalDelay", 0, "mode", "WALK", "duration", (double) secs, "distance", m, "realTime", false,
                "realtimeState", null, "pickupType", null, "dropoffType", null, "interlineWithPreviousLeg", false,
                "nextLegs", null, "intermediateStops", null,
                "legGeometry", obj("points", TransitData.polyline(List.of(a, b))), "alerts", List.of(), "route", null,
                "agency", null, "from", place(a, aName, aStop), "to", place(b, bName, bStop), "trip", null);
    }

    private static Map<String, Object> ride(LocalDate date, TransitData.Trip t, int i, int k) {
        List<double[]> points = new ArrayList<>();
        List<Object> intermediate = new ArrayList<>();
        double distance = 0;
        for (int n = i; n <= k; n++) {
            TransitData.Stop s = DATA.stop(t.stops[n]);
            if (n > i) distance += TransitData.meters(points.get(points.size() - 1)[0], points.get(points.size() - 1)[1], s.lat, s.lon);
            points.add(new double[]{s.lat, s.lon});
            if (n > i && n < k) intermediate.add(obj("name", s.name));
        }
        List<Object> next = new ArrayList<>();
        for (TransitData.Trip o : DATA.tripsOn(date)) {
            if (o.route == t.route && o.direction == t.direction && o.secs[i] > t.secs[i] && next.size() < 2) {
                next.add(obj("startTime", millis(date, o.secs[i])));
            }
        }
        List<Object> alerts = new ArrayList<>();
        for (JsonElement a : DATA.alerts) {
            JsonObject alert = a.getAsJsonObject();
            if (alert.getAsJsonArray("routes").toString().contains("\"" + t.route.id + "\"")) {
                alerts.add(obj("feed", DATA.agency(), "alertHeaderText", str(alert.get("subject")),
                        "alertDescriptionText", str(alert.get("message")), "alertSeverityLevel", str(alert.get("severity"))));
            }
        }
        boolean running = t.running(date);
        TransitData.Stop a = DATA.stop(t.stops[i]);
        TransitData.Stop b = DATA.stop(t.stops[k]);
        // Delays are always 0 and realTime only says whether the trip's scheduled times span the
        // current moment, unlike OpenTripPlanner, which takes delays and real-time state from the
        // agency's live updates.
        return obj("startTime", millis(date, t.secs[i]), "endTime", millis(date, t.secs[k]), "departureDelay", 0,
                "arrivalDelay", 0, "mode", MODES[t.route.type], "duration", (double) (t.secs[k] - t.secs[i]),
                "distance", distance, "realTime", running, "realtimeState", running ? "UPDATED" : "SCHEDULED",
                "pickupType", "SCHEDULED", "dropoffType", "SCHEDULED", "interlineWithPreviousLeg", false,
                "nextLegs", next, "intermediateStops", intermediate,
                "legGeometry", obj("points", TransitData.polyline(points)), "alerts", alerts, "route", route(t.route),
                "agency", obj("name", DATA.agency()), "from", place(new double[]{a.lat, a.lon}, a.name, a.id),
                "to", place(new double[]{b.lat, b.lon}, b.name, b.id),
                "trip", obj("gtfsId", gtfsId(t.id), "directionId", String.valueOf(t.direction), "blockId", String.valueOf(t.block)));
    }

    private static Map<String, Object> place(double[] at, String name, int stopId) {
        return obj("lat", at[0], "lon", at[1], "name", name, "stop", stopId < 0 ? null : obj("gtfsId", gtfsId(stopId)));
    }

    private static long millis(LocalDate date, int secs) {
        return (TransitData.midnight(date) + secs) * 1000L;
    }

    // endregion

    private static Map<String, Object> route(TransitData.Route r) {
        return obj("gtfsId", gtfsId(r.id), "shortName", r.shortName, "longName", r.longName, "type", r.type,
                "color", r.color, "textColor", r.textColor);
    }

    private static String gtfsId(Object id) {
        return DATA.agency() + ":" + id;
    }

    private static String str(JsonElement e) {
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The strings of a JSON list (or of one field of its objects); null for no list (no filter). */
    private static Set<String> strings(JsonElement list, String field) {
        if (list == null || list.isJsonNull()) return null;
        Set<String> out = new HashSet<>();
        for (JsonElement e : list.getAsJsonArray()) {
            if (!e.isJsonNull()) out.add(field == null ? e.getAsString() : e.getAsJsonObject().get(field).getAsString());
        }
        return out;
    }
}
