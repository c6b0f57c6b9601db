// Stand-in for every server the app calls: the one entry point that starts them all in-process on
// 127.0.0.1 (a free port) and points the app's "mivario.servers" setting at it. A request for
// https://host/path arrives as /host/path and goes to the handler registered for that host.
package org.mivario.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Stubs {
    private static final Map<String, HttpHandler> HOSTS = new LinkedHashMap<>();
    private static HttpServer server;
    private static final List<String> REQUESTS = Collections.synchronizedList(new ArrayList<>());

    private Stubs() {
    }

    /** Starts the servers once; returns their base URL, also set as the "mivario.servers" property. */
    public static synchronized String start() {
        if (server == null) {
            register("transit-api.example", new TransitApiServer());
            register("flat-api.transit.example", new FlatServer());
            register("flat-s3.transit.example", new FlatServer());
            register("trip-planner.example", new TripPlannerServer());
            register("schedules.transit.example", new KmlServer());
            register("autocomplete.transit.example", new AutocompleteServer());
            register("www.mivario.example", new MivarioOrgServer());
            register("notifications.transit.example", new NotificationServer());
            KeyServer key = new KeyServer();
            register("www.farecard.example", key);
            register("www.septakey.org", key);
            register(DorronoServer.HOST, new DorronoServer());
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.createContext("/", Stubs::dispatch);
            server.start();
        }
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("mivario.servers", base);
        return base;
    }

    static void register(String host, HttpHandler handler) {
        HOSTS.put(host, handler);
    }

    /** Every request received so far, as /host/path?query, oldest first (for tests to check what was asked). */
    public static List<String> requests() {
        synchronized (REQUESTS) {
            return new ArrayList<>(REQUESTS);
        }
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        REQUESTS.add(exchange.getRequestURI().toString());
        try {
            String path = exchange.getRequestURI().getPath();
            int slash = path.indexOf('/', 1);
            HttpHandler handler = HOSTS.get(slash < 0 ? path.substring(1) : path.substring(1, slash));
            if (handler == null) {
                send(exchange, 404, "text/plain", "no server for " + path);
            } else {
                handler.handle(exchange);
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    /** The request's path as the app wrote it, without the host segment. */
    public static String path(HttpExchange exchange) {
        String path = exchange.getRequestURI().getPath();
        int slash = path.indexOf('/', 1);
        return slash < 0 ? "/" : path.substring(slash);
    }

    public static String body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
