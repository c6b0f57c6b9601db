// Stand-in for the agency's real-time API (https://transit-api.example/api/v2/...) that
// WWW3ServiceImpl calls: departures between two stops, a stop's schedule, a trip's progress, the
// vehicles now on the road, a route's stops, alerts, detours, elevator outages and the schedule
// version. Everything is worked out from TransitData and the current time; vehicles run on time.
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

final class TransitApiServer implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = TransitData.query(exchange);
        switch (Stubs.path(exchange)) {
            case "/api/v2/departures/": TransitData.json(exchange, departures(q)); break;
            case "/api/v2/stop-schedule/": TransitData.json(exchange, stopSchedule(q)); break;
            case "/api/v2/trip-update/": tripUpdate(exchange, q.get("trip_id")); break;
            case "/api/v2/trips/": TransitData.json(exchange, vehicles(q.getOrDefault("route_id", ""))); break;
            case "/api/v2/stops/": TransitData.json(exchange, FlatServer.routeStops(q.getOrDefault("route_id", ""))); break;
            case "/api/v2/alerts/": TransitData.json(exchange, DATA.alerts); break;
            case "/api/v2/detours/": TransitData.json(exchange, DATA.detours); break;
            case "/api/v2/elevator/": TransitData.json(exchange, DATA.elevators); break;
            case "/api/v2/schedule-version/": Stubs.send(exchange, 200, "text/plain", DATA.release()); break;
            default: TransitData.notFound(exchange);
        }
    }

    /**
     * The service date's trips of the route(s) in the direction that call at the start stop (and
     * later at the end stop, when one is given), by departure; "departed" flags say which have left
     * by now. With calendar=false only the departures are answered, without schedule and calendar.
     */
    private static Map<String, Object> departures(Map<String, String> q) {
        LocalDate date = TransitData.date(q.get("service_date"));
        List<TransitData.Route> routes = DATA.routesFor(q.getOrDefault("route_id", ""));
        int start = Integer.parseInt(q.get("start_stop_id"));
        int end = q.containsKey("end_stop_id") ? Integer.parseInt(q.get("end_stop_id")) : -1;
        String direction = q.get("direction_id");
        boolean full = !"false".equals(q.get("calendar"));
        boolean today = date.equals(TransitData.today());
        int now = TransitData.nowSecs();
        List<Map<String, Object>> departures = new ArrayList<>();
        for (TransitData.Trip t : DATA.tripsOn(date)) {
            int i = t.indexOf(start);
            int j = end < 0 ? -1 : t.indexOf(end);
            if (!routes.contains(t.route) || i < 0 || (end >= 0 && j <= i)
                    || (direction != null && !direction.equals(String.valueOf(t.direction)))) continue;
            Map<String, Object> d = obj("release_name", DATA.release(), "service_id", t.service,
                    "departure_time", hms(t.secs[i]), "arrival_time", j < 0 ? null : hms(t.secs[j]),
                    "block_id", String.valueOf(t.block), "departure_departed", today && t.secs[i] < now,
                    "arrival_departed", today && j >= 0 && t.secs[j] < now, "trip_id", t.id,
                    "trip_headsign", t.headsign(), "direction_id", String.valueOf(t.direction), "route_id", t.route.id);
            if (full) {
                d.put("start_stop_sequence", i + 1);
                d.put("end_stop_sequence", j < 0 ? null : j + 1);
            }
            departures.add(d);
        }
        departures.sort((a, b) -> Integer.compare(
                TransitData.clock((String) a.get("departure_time")), TransitData.clock((String) b.get("departure_time"))));
        if (!full) return obj("departures", departures);
        // The schedule names the days each service runs: the week's dates (yyyyMMdd) and the day
        // types (MonFri, Sat, Sun); a departure applies on the days of its service.
        Map<String, Object> calendar = new LinkedHashMap<>();
        Map<String, Object> schedule = obj("MonFri", "WK", "Sat", "WE", "Sun", "WE");
        for (int k = 0; k < 7; k++) {
            calendar.put(key(date.plusDays(k)), FlatServer.calendarEntry(date.plusDays(k)));
            schedule.put(key(date.plusDays(k)), TransitData.serviceOn(date.plusDays(k)));
        }
        return obj("schedule", schedule, "departures", departures, "calendar", calendar);
    }

    /** Every trip that calls at the stop on the service date, by time. */
    private static List<Map<String, Object>> stopSchedule(Map<String, String> q) {
        int stop = Integer.parseInt(q.get("stop_id"));
        List<TransitData.Trip> trips = new ArrayList<>(DATA.tripsOn(TransitData.date(q.get("service_date"))));
        trips.removeIf(t -> t.indexOf(stop) < 0);
        trips.sort((a, b) -> Integer.compare(a.secs[a.indexOf(stop)], b.secs[b.indexOf(stop)]));
        List<Map<String, Object>> out = new ArrayList<>();
        for (TransitData.Trip t : trips) {
            out.add(obj("route_id", t.route.id, "block_id", String.valueOf(t.block), "release_name", DATA.release(),
                    "trip_id", t.id, "service_id", t.service, "trip_headsign", t.headsign(),
                    "direction_id", String.valueOf(t.direction), "arrival_time", hms(t.secs[t.indexOf(stop)]),
                    "stop_id", String.valueOf(stop)));
        }
        return out;
    }

    /** The trip as it runs today: where it is and which of its stops it has left. */
    private static void tripUpdate(HttpExchange exchange, String tripId) throws IOException {
        TransitData.Trip t = tripId == null ? null : DATA.trip(tripId);
        if (t == null) {
            TransitData.notFound(exchange);
            return;
        }
        LocalDate today = TransitData.today();
        boolean runsToday = TransitData.serviceOn(today).equals(t.service);
        boolean running = runsToday && t.running(today);
        int next = t.nextIndex();
        double[] at = running ? DATA.position(t) : null;
        int now = TransitData.nowSecs();
        Map<String, Object> trip = obj("transit_date", runsToday ? today.toString() : null, "route_id", t.route.id,
                "block_id", t.block, "release_name", DATA.release(), "trip_id", t.id, "trip_headsign", t.headsign(),
                "direction_id", t.direction, "next_stop_id", running ? t.stops[next] : null,
                "next_stop_name", running ? DATA.stop(t.stops[next]).name : null,
                "next_stop_sequence", running ? next + 1 : null, "lat", running ? at[0] : null,
                "lon", running ? at[1] : null, "status", running ? "ON-TIME" : "SCHEDULED", "real-time", running);
        List<Map<String, Object>> stopTimes = new ArrayList<>();
        for (int i = 0; i < t.stops.length; i++) {
            stopTimes.add(obj("stop_id", t.stops[i], "stop_name", DATA.stop(t.stops[i]).name, "stop_sequence", i + 1,
                    "arrival_time", hms(t.secs[i]), "estimated_arrival_time", running ? hms(t.secs[i]) : null,
                    "departed", runsToday && t.secs[i] < now));
        }
        TransitData.json(exchange, obj("trip", trip, "stop_times", stopTimes));
    }

    /** The vehicles now running today's trips of the routes (comma-separated ids). */
    static List<Map<String, Object>> vehicles(String routeIds) {
        List<TransitData.Route> routes = DATA.routesFor(routeIds);
        LocalDate today = TransitData.today();
        List<Map<String, Object>> out = new ArrayList<>();
        for (TransitData.Trip t : DATA.tripsOn(today)) {
            if (!routes.contains(t.route) || !t.running(today)) continue;
            double[] at = DATA.position(t);
            int next = t.nextIndex();
            out.add(obj("route_id", t.route.id, "trip_id", t.id, "direction_id", t.route.directions[t.direction],
                    "gtfs_direction_id", t.direction, "trip_headsign", t.headsign(), "block_id", String.valueOf(t.block),
                    "vehicle_id", String.valueOf(t.block + 5000), "lat", String.valueOf(at[0]), "lon", String.valueOf(at[1]),
                    "heading", String.valueOf(at[2]), "delay", 0.0, "next_stop_id", String.valueOf(t.stops[next]),
                    "next_stop_name", DATA.stop(t.stops[next]).name, "next_stop_sequence", next + 1,
                    "trip_completion", String.valueOf(100 * (TransitData.nowSecs() - t.secs[0]) / (t.secs[t.secs.length - 1] - t.secs[0])),
                    "seat_availability", "NOT_AVAILABLE", "timestamp", (int) TransitData.now().toEpochSecond(),
                    "status", "ON-TIME", "service_id", t.service, "service", null));
        }
        return out;
    }

    private static String key(LocalDate date) {
        return date.toString().replace("-", "");
    }
}
