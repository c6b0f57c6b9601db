// Stand-in for the transit agency's schedule data (its GTFS feed and the notices it publishes) that
// every transit server below answers from: loads stubs/data/transit.json (stops, routes with their
// stop pattern and headway per service, alerts, detours, elevators, stations, places, remote config)
// and expands each route into the trips of a service day. Times are the agency's (America/New_York).
package org.mivario.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class TransitData {
    static final ZoneId ZONE = ZoneId.of("America/New_York");
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final TransitData DATA = load();

    static final class Stop {
        int id;
        String name;
        double lat;
        double lon;
        boolean wheelchair;
    }

    static final class Route {
        String id;
        String shortName;
        String longName;
        int type;
        String color;
        String textColor;
        String colorDark;
        String textColorDark;
        int fare;
        int[] stops;
        int[] minutes;
        String[] directions;
        Map<String, String> service;
    }

    /** One run of a route in one direction on one service: its stops and times (seconds after midnight). */
    static final class Trip {
        Route route;
        String service;
        int direction;
        String id;
        int block;
        int[] stops;
        int[] secs;

        String headsign() {
            return DATA.stop(stops[stops.length - 1]).name;
        }

        int indexOf(int stopId) {
            for (int i = 0; i < stops.length; i++) {
                if (stops[i] == stopId) return i;
            }
            return -1;
        }

        /** True while the trip is on its way on date (before its first stop it is not yet running). */
        boolean running(LocalDate date) {
            int now = nowSecs();
            return date.equals(today()) && secs[0] <= now && now <= secs[secs.length - 1];
        }

        /** Index of the next stop not yet passed at the current time. */
        int nextIndex() {
            int now = nowSecs();
            int i = 0;
            while (i < secs.length - 1 && secs[i] < now) i++;
            return i;
        }
    }

    private String agency;
    private String release;
    private List<Stop> stops;
    private List<Route> routes;
    JsonArray alerts;
    JsonArray detours;
    JsonArray elevators;
    JsonArray stations;
    JsonArray places;
    JsonObject config;
    private transient Map<Integer, Stop> stopById;
    private transient List<Trip> trips;

    private static TransitData load() {
        try (Reader in = new InputStreamReader(
                TransitData.class.getClassLoader().getResourceAsStream("stubs/data/transit.json"), StandardCharsets.UTF_8)) {
            TransitData data = new Gson().fromJson(in, TransitData.class);
            data.stopById = new LinkedHashMap<>();
            for (Stop s : data.stops) data.stopById.put(s.id, s);
            data.trips = new ArrayList<>();
            for (Route r : data.routes) {
                for (Map.Entry<String, String> service : r.service.entrySet()) data.expand(r, service.getKey(), service.getValue());
            }
            return data;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** "5:00-23:50/10": a trip each way every 10 minutes from 5:00 to 23:50. */
    private void expand(Route r, String service, String headway) {
        String[] parts = headway.split("[-/]");
        int first = clock(parts[0]);
        int last = clock(parts[1]);
        int every = Integer.parseInt(parts[2]) * 60;
        int total = r.minutes[r.minutes.length - 1];
        int n = r.stops.length;
        for (int k = 0; first + k * every <= last; k++) {
            int start = first + k * every;
            for (int d = 0; d < 2; d++) {
                Trip t = new Trip();
                t.route = r;
                t.service = service;
                t.direction = d;
                t.block = (routes.indexOf(r) + 1) * 1000 + (service.equals("WK") ? 0 : 500) + k * 2 + d;
                t.id = r.id + "_" + service + "_" + d + "_" + String.format("%02d%02d", start / 3600, start / 60 % 60);
                t.stops = new int[n];
                t.secs = new int[n];
                for (int i = 0; i < n; i++) {
                    int j = d == 0 ? i : n - 1 - i;
                    t.stops[i] = r.stops[j];
                    t.secs[i] = start + 60 * (d == 0 ? r.minutes[j] : total - r.minutes[j]);
                }
                trips.add(t);
            }
        }
    }

    String agency() {
        return agency;
    }

    String release() {
        return release;
    }

    List<Stop> stops() {
        return stops;
    }

    List<Route> routes() {
        return routes;
    }

    Stop stop(int id) {
        return stopById.get(id);
    }

    Route route(String id) {
        for (Route r : routes) {
            if (r.id.equals(id)) return r;
        }
        return null;
    }

    /** The route, or a parent route's children (remote config's parentRoutes), for comma-separated ids. */
    List<Route> routesFor(String ids) {
        List<Route> out = new ArrayList<>();
        for (String id : ids.split(",")) {
            JsonObject parent = config.getAsJsonObject("parentRoutes").getAsJsonObject(id);
            if (parent == null) {
                if (route(id) != null) out.add(route(id));
            } else {
                parent.getAsJsonArray("children").forEach(c -> out.add(route(c.getAsString())));
            }
        }
        return out;
    }

    /** Routes that call at the stop, in data order. */
    List<Route> routesAt(int stopId) {
        List<Route> out = new ArrayList<>();
        for (Route r : routes) {
            if (Arrays.stream(r.stops).anyMatch(s -> s == stopId)) out.add(r);
        }
        return out;
    }

    Trip trip(String id) {
        for (Trip t : trips) {
            if (t.id.equals(id)) return t;
        }
        return null;
    }

    /** Weekdays run the "WK" service, Saturdays and Sundays "WE". */
    static String serviceOn(LocalDate date) {
        DayOfWeek day = date.getDayOfWeek();
        return day == DayOfWeek.SATURDAY || day == DayOfWeek.SUNDAY ? "WE" : "WK";
    }

    /** The trips that run on date, by first departure. */
    List<Trip> tripsOn(LocalDate date) {
        String service = serviceOn(date);
        List<Trip> out = new ArrayList<>();
        for (Trip t : trips) {
            if (t.service.equals(service)) out.add(t);
        }
        out.sort((a, b) -> Integer.compare(a.secs[0], b.secs[0]));
        return out;
    }

    /** Every trip of every service, by first departure. */
    List<Trip> allTrips() {
        return trips;
    }

    static ZonedDateTime now() {
        return ZonedDateTime.now(ZONE);
    }

    static LocalDate today() {
        return now().toLocalDate();
    }

    static int nowSecs() {
        return now().toLocalTime().toSecondOfDay();
    }

    /** Epoch seconds of the service day's midnight. */
    static long midnight(LocalDate date) {
        return date.atStartOfDay(ZONE).toEpochSecond();
    }

    /** "20240901", "2024-09-01" or nothing (today). */
    static LocalDate date(String s) {
        if (s == null || s.isEmpty()) return today();
        String digits = s.replace("-", "");
        return LocalDate.of(Integer.parseInt(digits.substring(0, 4)), Integer.parseInt(digits.substring(4, 6)),
                Integer.parseInt(digits.substring(6, 8)));
    }

    /** "5:07", "17:05" or "5:07pm" as seconds after midnight. */
    static int clock(String s) {
        String t = s.trim().toLowerCase();
        boolean pm = t.endsWith("pm");
        boolean am = t.endsWith("am");
        String[] hm = t.replaceAll("[apm ]", "").split(":");
        int h = Integer.parseInt(hm[0]) % (pm || am ? 12 : 24) + (pm ? 12 : 0);
        return h * 3600 + Integer.parseInt(hm[1]) * 60;
    }

    /** GTFS time of day, two-digit hours as the feeds write them: "05:07:00". */
    static String hms(int secs) {
        return String.format("%02d:%02d:%02d", secs / 3600, secs / 60 % 60, secs % 60);
    }

    static double meters(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** Where the trip's vehicle is now: lat, lon and heading, between the last stop passed and the next. */
    double[] position(Trip t) {
        int i = t.nextIndex();
        Stop next = stop(t.stops[i]);
        if (i == 0) return new double[]{next.lat, next.lon, 0};
        Stop prev = stop(t.stops[i - 1]);
        double f = Math.min(1, Math.max(0, (nowSecs() - t.secs[i - 1]) / (double) (t.secs[i] - t.secs[i - 1])));
        double heading = (Math.toDegrees(Math.atan2(next.lon - prev.lon, next.lat - prev.lat)) + 360) % 360;
        return new double[]{prev.lat + f * (next.lat - prev.lat), prev.lon + f * (next.lon - prev.lon), heading};
    }

    /** Google's encoded polyline of lat/lon pairs, as the trip planner answers leg geometry. */
    static String polyline(List<double[]> points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0;
        long lastLon = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5);
            long lon = Math.round(p[1] * 1e5);
            for (long v : new long[]{lat - lastLat, lon - lastLon}) {
                long e = v < 0 ? ~(v << 1) : v << 1;
                while (e >= 0x20) {
                    out.append((char) ((0x20 | (e & 0x1f)) + 63));
                    e >>= 5;
                }
                out.append((char) (e + 63));
            }
            lastLat = lat;
            lastLon = lon;
        }
        return out.toString();
    }

    /** A JSON object with its keys in the given order (nulls kept). */
    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> out = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                out.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return out;
    }

    static void json(HttpExchange exchange, Object body) throws IOException {
        Stubs.send(exchange, 200, "application/json", body instanceof String ? (String) body : GSON.toJson(body));
    }

    static void notFound(HttpExchange exchange) throws IOException {
        Stubs.send(exchange, 404, "application/json", GSON.toJson(obj("error", "not found: " + Stubs.path(exchange))));
    }
}
