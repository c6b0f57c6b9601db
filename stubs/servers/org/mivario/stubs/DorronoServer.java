// Stand-in for the dorrono incident-report and messaging web API the SDK calls
// (https://webapi.service.example/web/<method>, ECURIBuilder; JSON posts carrying apiKey and token,
// media as a multipart post): clients register and update their contact profile; organizations
// (stubs/data/dorrono.json) are listed, joined, left, and their alert topics (un)subscribed; events
// sent by a client are kept and listed back with the organizations' alerts, and each report is
// acknowledged by the organization with a reply in the report's thread.
package org.mivario.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

final class DorronoServer implements HttpHandler {
    static final String HOST = "webapi.service.example";

    /**
     * Organizations, with their topics and alerts, are a fixed list read once from
     * stubs/data/dorrono.json when the class loads, where the service it stands in for holds live,
     * changing data.
     */
    private static final JsonArray ORGANIZATIONS = load();

    /** A registered client: its profile and its organizations. */
    private static final class Client {
        final String token = UUID.randomUUID().toString();
        JsonObject profile = new JsonObject();
        final Set<Integer> joined = new LinkedHashSet<>();
        final Set<Integer> notActivated = new LinkedHashSet<>();
        final Map<Integer, JsonObject> registrationFields = new HashMap<>();
        final Map<Integer, Set<Integer>> topics = new HashMap<>();
    }

    /** An event as the server keeps it: who it is for, when it arrived, and its data. */
    private static final class Event {
        String type;
        JsonObject data;
        int organizationId;
        String client;
        boolean fromClient;
        long received;
    }

    /**
     * Clients and events live only in this process's memory, so a restart forgets every token and
     * every sent event, and clients must register again, unlike the service, which keeps them.
     */
    private final Map<String, Client> clients = new HashMap<>();
    private final Map<String, Client> clientsByDevice = new HashMap<>();
    private final List<Event> events = new ArrayList<>();
    private int nextId = 1000;
    private final long started = System.currentTimeMillis();
    /** How long an organization's alert stands: posted when the server starts, it expires this much later. */
    private static final long ALERT_LIFETIME = 30L * 24 * 60 * 60 * 1000;

    private static JsonArray load() {
        try (InputStream in = DorronoServer.class.getClassLoader().getResourceAsStream("stubs/data/dorrono.json")) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("organizations");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = Stubs.path(exchange);
        if (!"POST".equals(exchange.getRequestMethod()) || !path.startsWith("/web/")) {
            Stubs.send(exchange, 404, "text/plain", "no such method " + path);
            return;
        }
        String method = path.substring("/web/".length());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        JsonObject params;
        byte[] file = null;
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            Map<String, byte[]> parts = multipart(exchange, contentType);
            params = new JsonObject();
            for (Map.Entry<String, byte[]> part : parts.entrySet()) {
                if (part.getKey().startsWith("file:")) {
                    file = part.getValue();
                    params.addProperty("mediaType", part.getKey().substring(5));
                } else {
                    params.addProperty(part.getKey(), new String(part.getValue(), StandardCharsets.UTF_8));
                }
            }
        } else {
            params = JsonParser.parseString(Stubs.body(exchange)).getAsJsonObject();
        }
        Stubs.send(exchange, 200, "application/json", answer(method, params, file).toString());
    }

    private JsonObject answer(String method, JsonObject params, byte[] file) {
        // Any non-empty apiKey passes, because its value is never compared with an issued key;
        // only a missing or empty key gets invalid-api-key.
        if (!params.has("apiKey") || params.get("apiKey").getAsString().isEmpty()) {
            return error("invalid-api-key");
        }
        if (method.equals("client.register")) {
            return register(params);
        }
        Client client = params.has("token") && !params.get("token").isJsonNull() ? clients.get(params.get("token").getAsString()) : null;
        if (client == null) {
            return error("invalid-token");
        }
        switch (method) {
            case "client.update":
                return update(client, params);
            case "organization.list":
                return listOrganizations(client, params);
            case "organization.join":
                return join(client, params);
            case "organization.leave":
                for (JsonElement id : params.getAsJsonArray("organizations")) {
                    client.joined.remove(id.getAsInt());
                    client.notActivated.remove(id.getAsInt());
                }
                return new JsonObject();
            case "organization.activation.resend":
                return activation(client, params, false);
            case "organization.activation.remove":
                return activation(client, params, true);
            case "organization.topic.list":
                return listTopics(client, params);
            case "organization.topic.subscribe":
            case "organization.topic.unsubscribe":
                return subscribe(client, params, method.endsWith(".subscribe"));
            case "event.list":
                return listEvents(client, params);
            case "event.send":
                return sendEvents(client, params);
            case "event.media.send":
                return sendMedia(client, params, file);
            default:
                return error("unknown-method");
        }
    }

    private static JsonObject error(String code) {
        JsonObject error = new JsonObject();
        error.addProperty("error", code);
        return error;
    }

    private static JsonObject organization(int id) {
        for (JsonElement org : ORGANIZATIONS) {
            if (org.getAsJsonObject().get("id").getAsInt() == id) {
                return org.getAsJsonObject();
            }
        }
        return null;
    }

    /*****************************
     * Clients
     *****************************/

    private JsonObject register(JsonObject params) {
        String deviceId = params.has("deviceId") && !params.get("deviceId").isJsonNull() ? params.get("deviceId").getAsString() : null;
        Client client = deviceId == null ? null : clientsByDevice.get(deviceId);
        if (client == null) {
            client = new Client();
            clients.put(client.token, client);
            if (deviceId != null) {
                clientsByDevice.put(deviceId, client);
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("token", client.token);
        return result;
    }

    private JsonObject update(Client client, JsonObject params) {
        String email = params.has("email") ? params.get("email").getAsString() : "";
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return error("invalid-email");
        }
        JsonObject profile = new JsonObject();
        for (String key : new String[]{"firstName", "lastName", "email", "phone", "deviceId", "pushToken"}) {
            if (params.has(key)) {
                profile.add(key, params.get(key));
            }
        }
        client.profile = profile;
        return profile.deepCopy();
    }

    /*****************************
     * Organizations
     *****************************/

    private JsonObject publicView(JsonObject org, Client client) {
        JsonObject view = org.deepCopy();
        view.remove("topics");
        view.remove("alerts");
        view.remove("acknowledgement");
        view.remove("activation");
        view.remove("groupCode");
        JsonObject fields = client.registrationFields.get(org.get("id").getAsInt());
        if (fields != null) {
            view.add("registrationFields", fields.getAsJsonArray("fields"));
        }
        return view;
    }

    /**
     * "orgs" holds the organizations a client may join (private ones too when asked with joined),
     * "joined" those it joined and that are active, "notActivated" the ids still waiting.
     */
    private JsonObject listOrganizations(Client client, JsonObject params) {
        boolean all = params.has("joined") && "true".equals(params.get("joined").getAsString());
        JsonArray orgs = new JsonArray();
        JsonArray joined = new JsonArray();
        for (JsonElement e : ORGANIZATIONS) {
            JsonObject org = e.getAsJsonObject();
            int id = org.get("id").getAsInt();
            boolean isPrivate = org.has("private") && org.get("private").getAsBoolean();
            if (all || !isPrivate || client.joined.contains(id)) {
                orgs.add(publicView(org, client));
            }
            if (client.joined.contains(id) && !client.notActivated.contains(id)) {
                joined.add(publicView(org, client));
            }
        }
        JsonArray notActivated = new JsonArray();
        client.notActivated.forEach(notActivated::add);
        JsonObject result = new JsonObject();
        result.add("orgs", orgs);
        result.add("joined", joined);
        result.add("notActivated", notActivated);
        return result;
    }

    private JsonObject join(Client client, JsonObject params) {
        JsonArray joined = new JsonArray();
        for (JsonElement e : params.getAsJsonArray("organizations")) {
            JsonObject request = e.getAsJsonObject();
            int id = request.get("id").getAsInt();
            JsonObject org = organization(id);
            if (org == null) {
                return error("unknown-organization");
            }
            JsonArray fields = request.has("registrationFields") ? request.getAsJsonArray("registrationFields") : new JsonArray();
            for (JsonElement field : fields) {
                JsonObject f = field.getAsJsonObject();
                if ("group_code".equals(f.get("name").getAsString())
                        && !(org.has("groupCode") && org.get("groupCode").getAsString().equalsIgnoreCase(f.get("value").getAsString()))) {
                    return error("invalid-group-code");
                }
            }
            JsonObject kept = new JsonObject();
            kept.add("fields", fields);
            client.registrationFields.put(id, kept);
            if (client.joined.add(id) && org.has("activation") && org.get("activation").getAsBoolean()) {
                client.notActivated.add(id);
            }
            joined.add(publicView(org, client));
        }
        JsonObject result = new JsonObject();
        result.add("orgs", joined);
        return result;
    }

    private JsonObject activation(Client client, JsonObject params, boolean remove) {
        int id = params.get("id").getAsInt();
        if (!client.notActivated.contains(id)) {
            return error("not-pending");
        }
        if (remove) {
            client.notActivated.remove(id);
            client.joined.remove(id);
        }
        JsonObject result = new JsonObject();
        result.addProperty("id", id);
        result.addProperty(remove ? "removed" : "resent", true);
        return result;
    }

    private JsonObject listTopics(Client client, JsonObject params) {
        JsonObject topics = new JsonObject();
        for (JsonElement orgId : params.getAsJsonArray("orgIds")) {
            JsonObject org = organization(orgId.getAsInt());
            if (org == null) {
                continue;
            }
            Set<Integer> subscribed = client.topics.getOrDefault(orgId.getAsInt(), new LinkedHashSet<>());
            JsonArray list = new JsonArray();
            for (JsonElement t : org.getAsJsonArray("topics")) {
                JsonObject topic = t.getAsJsonObject().deepCopy();
                topic.addProperty("subscribed", subscribed.contains(topic.get("id").getAsInt()));
                list.add(topic);
            }
            topics.add(String.valueOf(orgId.getAsInt()), list);
        }
        JsonObject result = new JsonObject();
        result.add("topics", topics);
        return result;
    }

    private JsonObject subscribe(Client client, JsonObject params, boolean subscribe) {
        int orgId = params.get("orgId").getAsInt();
        Set<Integer> subscribed = client.topics.computeIfAbsent(orgId, k -> new LinkedHashSet<>());
        for (JsonElement topic : params.getAsJsonArray("topics")) {
            if (subscribe) {
                subscribed.add(topic.getAsInt());
            } else {
                subscribed.remove(topic.getAsInt());
            }
        }
        JsonArray list = new JsonArray();
        subscribed.forEach(list::add);
        JsonObject result = new JsonObject();
        result.add("topics", list);
        return result;
    }

    /*****************************
     * Events
     *****************************/

    private static SimpleDateFormat utc() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /**
     * Each client sends one report or message at a time; the server gives it an id, keeps the
     * client's thread (or starts one), and answers a report with the organization's
     * acknowledgement in that thread.
     */
    private JsonObject sendEvents(Client client, JsonObject params) {
        JsonArray answered = new JsonArray();
        for (JsonElement e : params.getAsJsonArray("events")) {
            JsonObject sent = e.getAsJsonObject();
            String type = sent.get("type").getAsString();
            JsonObject data = sent.getAsJsonObject("data").deepCopy();
            JsonObject org = data.has("organizationId") ? organization(data.get("organizationId").getAsInt()) : null;
            JsonObject reply = new JsonObject();
            reply.addProperty("type", type);
            if (org == null || !client.joined.contains(org.get("id").getAsInt())) {
                reply.addProperty("error", "organization-not-joined");
                reply.add("data", data);
                answered.add(reply);
                continue;
            }
            Event event = new Event();
            event.type = type;
            event.client = client.token;
            event.fromClient = true;
            event.organizationId = org.get("id").getAsInt();
            event.received = System.currentTimeMillis();
            data.addProperty("id", nextId++);
            if (!data.has("thread") || data.get("thread").getAsString().trim().isEmpty()) {
                data.addProperty("thread", UUID.randomUUID().toString());
            }
            data.remove("authorName");
            data.remove("viewedTimestamp");
            data.add("media", new JsonArray());
            event.data = data;
            events.add(event);
            if ("report".equals(type) && org.has("acknowledgement")) {
                acknowledge(client, event, org);
            }
            reply.add("data", data.deepCopy());
            answered.add(reply);
        }
        JsonObject result = new JsonObject();
        result.add("events", answered);
        return result;
    }

    private void acknowledge(Client client, Event report, JsonObject org) {
        Event ack = new Event();
        ack.type = "message";
        ack.client = client.token;
        ack.organizationId = report.organizationId;
        ack.received = report.received;
        JsonObject data = new JsonObject();
        int id = nextId++;
        data.addProperty("id", id);
        data.addProperty("echoId", "srv-" + id);
        data.addProperty("organizationId", report.organizationId);
        String reportType = report.data.has("typeName") ? report.data.get("typeName").getAsString() : "#" + report.data.get("id").getAsInt();
        data.addProperty("message", String.format(org.get("acknowledgement").getAsString(), reportType));
        data.addProperty("authorName", org.get("name").getAsString());
        data.addProperty("timestamp", utc().format(new Date(report.received + 1000)));
        data.addProperty("thread", report.data.get("thread").getAsString());
        data.addProperty("replyId", report.data.get("id").getAsInt());
        data.addProperty("allowReply", true);
        data.addProperty("status", 1);
        ack.data = data;
        events.add(ack);
    }

    private JsonObject sendMedia(Client client, JsonObject params, byte[] file) {
        if (file == null || file.length == 0) {
            return error("no-media");
        }
        int eventId = Integer.parseInt(params.get("eventId").getAsString());
        for (Event event : events) {
            if (event.fromClient && client.token.equals(event.client) && event.data.get("id").getAsInt() == eventId) {
                int id = params.has("id") ? Integer.parseInt(params.get("id").getAsString()) : nextId++;
                String type = params.get("type").getAsString();
                JsonObject media = new JsonObject();
                media.addProperty("id", id);
                media.addProperty("type", type);
                media.addProperty("url", "https://" + HOST + "/web/media/" + id + ("video".equals(type) ? ".mp4" : ".jpg"));
                // Only the upload's length is kept and its bytes are dropped. A GET of the
                // returned url gets a 404 from this stub, because handle answers only POSTs to
                // /web/ methods.
                media.addProperty("size", file.length);
                event.data.getAsJsonArray("media").add(media);
                return media.deepCopy();
            }
        }
        return error("unknown-event");
    }

    /**
     * The organizations' alerts (for joined organizations, each with its expiry), the client's own reports and the
     * replies made to it, that arrived at or after "after"; grouped by type. Messages the client
     * sent itself are not listed back.
     */
    private JsonObject listEvents(Client client, JsonObject params) {
        long after = Long.MIN_VALUE;
        if (params.has("after") && params.get("after").isJsonPrimitive()) {
            try {
                after = utc().parse(params.get("after").getAsString()).getTime();
            } catch (ParseException e) {
                after = Long.MIN_VALUE;
            }
        }
        Set<String> types = new LinkedHashSet<>();
        if (params.has("type")) {
            for (JsonElement type : params.getAsJsonArray("type")) {
                types.add(type.getAsString().replaceFirst("s$", ""));
            }
        }
        Map<String, JsonArray> byType = new LinkedHashMap<>();
        for (int orgId : client.joined) {
            if (client.notActivated.contains(orgId)) {
                continue;
            }
            JsonObject org = organization(orgId);
            for (JsonElement a : org.getAsJsonArray("alerts")) {
                JsonObject alert = a.getAsJsonObject().deepCopy();
                int id = orgId * 100 + alert.get("id").getAsInt();
                alert.addProperty("id", id);
                alert.addProperty("echoId", "srv-alert-" + id);
                alert.addProperty("organizationId", orgId);
                alert.addProperty("authorName", org.get("name").getAsString());
                // Every alert gets the same timestamp, the moment the stub started, and expires
                // ALERT_LIFETIME (30 days) later, whatever the data file holds. So a client that
                // asks with an after time later than the start never sees alerts again.
                alert.addProperty("timestamp", utc().format(new Date(started)));
                alert.addProperty("expiresTimestamp", utc().format(new Date(started + ALERT_LIFETIME)));
                alert.addProperty("thread", "alert-" + id);
                alert.addProperty("status", 1);
                if (started >= after) {
                    add(byType, types, "alert", alert);
                }
            }
        }
        for (Event event : events) {
            boolean own = client.token.equals(event.client);
            if (!own || (event.fromClient && !"report".equals(event.type)) || event.received < after) {
                continue;
            }
            add(byType, types, event.type, event.data.deepCopy());
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> group : byType.entrySet()) {
            JsonObject entry = new JsonObject();
            entry.addProperty("type", group.getKey());
            entry.add("data", group.getValue());
            list.add(entry);
        }
        JsonObject result = new JsonObject();
        result.add("events", list);
        return result;
    }

    private static void add(Map<String, JsonArray> byType, Set<String> types, String type, JsonObject data) {
        if (types.isEmpty() || types.contains(type)) {
            byType.computeIfAbsent(type, k -> new JsonArray()).add(data);
        }
    }

    /*****************************
     * Multipart bodies
     *****************************/

    /**
     * The parts of a multipart/form-data body by field name; a file part is keyed "file:" plus its
     * field name (photo, videofile or audio).
     */
    private static Map<String, byte[]> multipart(HttpExchange exchange, String contentType) throws IOException {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + "boundary=".length()).replace("\"", "");
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        // ISO-8859-1 keeps one char per byte, so file bytes survive the split.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new LinkedHashMap<>();
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            String key = headers.contains("filename=") ? "file:" + name.group(1) : name.group(1);
            parts.put(key, content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }
}
