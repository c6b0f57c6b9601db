// Stand-in for the mobile-ticketing (KeyTix) half of the MIVARIO Key API under /prod/mobileticketing/...:
// device registration, enabling ticketing, products and fare details (stubs/data/key/tickets.json),
// purchase (signed in, or guest), reversal, ticket updates, activation, active tickets with their
// barcodes and colour of the day, QR format and ticket orders. Tickets are kept per account in
// KeyServer's memory. Payment is not rebuilt: a purchase is declined (422 "12", which the older
// screens answer with a reversal) unless a test calls KeyServer.setPaymentAccepted(true).
package org.mivario.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Dispatches each request on its first path segment, and every action except device registration,
 * products, fare details, guest purchase and QR format first resolves a session through the
 * server. Purchase numbers share one map across signed-in and guest buyers, so a declined number
 * is recorded and cannot be bought again, though reversal still accepts it. Guest purchases create
 * an order but attach no tickets to any account, so only signed-in buyers' tickets can later be
 * listed, activated or reversed. Activation takes unused tickets of the requested types, gives
 * them one activation id, raises the account's ticket version and stores a barcode hashed from the
 * contact id, activation id and deactivation time. QR format and reversal search every account the
 * server holds, and times go out as fourteen-digit local-time strings that registration's expiry
 * check parses back.
 */
final class KeyTicketing {
    /** The format of every ticket time: yyyyMMddHHmmss, Philadelphia local time. */
    private static final DateTimeFormatter MAS = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private static final String SITE_ID = "1";

    private final KeyServer server;
    private final Map<String, JsonObject> devices = new HashMap<>();
    /** purchase_no -> "Declined", "Paid" or "Reversed" */
    private final Map<String, String> purchases = new HashMap<>();
    private final Map<String, KeyServer.Order> purchaseOrders = new HashMap<>();

    KeyTicketing(KeyServer server) {
        this.server = server;
    }

    /** One ticket of an account: inactive until activated, then active until its deactivation time. */
    static final class Ticket {
        JsonObject fare;
        String purchaseNo;
        String ticketNo;
        String version;
        Instant validFrom;
        Instant validTo;
        String activationId;
        Instant activatedAt;
        Instant deactivatedAt;
        String barcode;
        String calendarId;

        boolean active(Instant now) {
            return activationId != null && now.isBefore(deactivatedAt);
        }

        boolean usable(Instant now) {
            return activationId == null && now.isBefore(validTo);
        }
    }

    JsonElement route(HttpExchange ex, String method, List<String> seg, Map<String, String> query) throws IOException {
        String action = seg.isEmpty() ? "" : seg.get(0);
        switch (action) {
            case "registerdevice":
                return registerDevice(KeyServer.body(ex));
            case "enablemobileticketing":
                return enable(server.session(ex, false).account);
            case "getproducts":
                return products();
            case "getfaredetails":
                return fareDetails(KeyServer.body(ex));
            case "purchase":
                return purchase(server.session(ex, false).account, KeyServer.body(ex));
            case "purchaseguest":
                return purchase(null, KeyServer.body(ex));
            case "reversal":
                server.session(ex, false);
                return reversal(KeyServer.body(ex));
            case "ticketupdates":
                return updates(server.session(ex, false).account);
            case "activateticket":
                return activate(server.session(ex, false).account, KeyServer.body(ex));
            case "getactivetickets":
                return activeTickets(server.session(ex, false).account);
            case "qrformat":
                return qrFormat(KeyServer.body(ex));
            case "ordersmt":
                KeyServer.Account account = server.session(ex, false).account;
                if (!method.equals("GET")) return null;
                if (seg.size() == 2) return server.orderJson(server.order(account, seg.get(1)));
                return KeyServer.page(server.orderList(account, true, query), query);
            default:
                return null;
        }
    }

    /** A device gets a token id and a database key, which the login and account creation carry. */
    private JsonElement registerDevice(JsonObject body) {
        if (KeyServer.str(body, "device_id").isEmpty()) {
            throw new KeyServer.Refusal(422, "00", "Missing required input: device_id");
        }
        JsonObject challenge = status();
        challenge.addProperty("site_id", SITE_ID);
        challenge.addProperty("current_db_key", KeyServer.newToken());
        challenge.addProperty("new_db_key", KeyServer.newToken());
        challenge.addProperty("new_db_key_id", "DB" + server.next());
        challenge.addProperty("token_id", "TK" + server.next());
        challenge.addProperty("expiry_time", mas(KeyServer.now().plus(Duration.ofDays(30))));
        devices.put(challenge.get("token_id").getAsString(), challenge);
        return challenge;
    }

    boolean knownDevice(String tokenId) {
        JsonObject device = devices.get(tokenId);
        return device != null && KeyServer.now().isBefore(instant(device.get("expiry_time").getAsString()));
    }

    /** Turns ticketing on for the account and answers a new session that carries it (mas_ut). */
    private JsonElement enable(KeyServer.Account account) {
        if (account.masUt == null) {
            account.masUt = "MU" + server.next();
        }
        account.profile.addProperty("mobile_ticket_enabled", true);
        return server.issue(account, false, false);
    }

    private static JsonElement products() {
        JsonObject answer = status();
        answer.addProperty("site_id", SITE_ID);
        answer.add("products", KeyServer.data("tickets.json").getAsJsonObject().get("products"));
        return answer;
    }

    private static JsonElement fareDetails(JsonObject body) {
        String productId = KeyServer.str(body, "product_id");
        JsonArray result = new JsonArray();
        for (JsonObject fare : fares()) {
            // the older screens' checkout asks by zones only, with no product: every fare answers
            if (productId.isEmpty() || fare.get("product_id").getAsString().equals(productId)) {
                result.add(fare);
            }
        }
        if (result.size() == 0) {
            throw new KeyServer.Refusal(422, "01", "Unknown product: " + productId);
        }
        JsonObject answer = status();
        answer.add("result", result);
        return answer;
    }

    private static List<JsonObject> fares() {
        List<JsonObject> fares = new ArrayList<>();
        KeyServer.data("tickets.json").getAsJsonObject().getAsJsonArray("fares").forEach(f -> fares.add(f.getAsJsonObject()));
        return fares;
    }

    /**
     * Buys tickets for the signed-in account (or a guest). Every check the order can fail is made
     * first; then payment, which is declined unless a test switched it on.
     */
    private JsonElement purchase(KeyServer.Account account, JsonObject body) {
        JsonObject data = KeyServer.obj(body, "data");
        String purchaseNo = KeyServer.str(data, "purchase_no");
        JsonArray lines = KeyServer.arr(data, "ticketlist");
        JsonArray profiles = KeyServer.arr(body, "payment_profiles");
        if (purchaseNo.isEmpty() || lines.size() == 0 || profiles.size() == 0) {
            throw new KeyServer.Refusal(422, "00", "Missing required input: purchase_no, ticketlist and payment_profiles");
        }
        if (purchases.containsKey(purchaseNo)) {
            throw new KeyServer.Refusal(422, "01", "This purchase number was already used.");
        }
        List<JsonObject> bought = new ArrayList<>();
        int total = 0;
        for (JsonElement element : lines) {
            JsonObject line = element.getAsJsonObject();
            JsonObject fare = fares().stream().filter(f -> f.get("ticket_type_id").getAsString().equals(KeyServer.str(line, "tt_id")))
                    .findFirst().orElseThrow(() -> new KeyServer.Refusal(422, "01", "Unknown ticket type: " + line));
            if (!fare.get("price").getAsString().equals(KeyServer.str(line, "ticket_fare"))) {
                throw new KeyServer.Refusal(422, "01", "The fare does not match the ticket type: " + line);
            }
            bought.add(fare);
            total += fare.get("price").getAsInt();
        }
        for (JsonObject fare : bought) {
            long count = bought.stream().filter(f -> f.get("ticket_type_id").equals(fare.get("ticket_type_id"))).count();
            if (count > fare.get("max_qty").getAsInt()) {
                throw new KeyServer.Refusal(422, "01", "No more than " + fare.get("max_qty").getAsString() + " tickets of a type per purchase.");
            }
        }
        if (!KeyServer.paymentAccepted()) {
            purchases.put(purchaseNo, "Declined");
            throw new KeyServer.Refusal(422, "12", "Bank authorization failed. The payment was declined.");
        }
        purchases.put(purchaseNo, "Paid");
        KeyServer.Order order = server.newOrder(account, true, "Mobile Ticket", total / 100.0);
        purchaseOrders.put(purchaseNo, order);
        String version = account == null ? "1" : Long.toString(++account.ticketVersion);
        JsonArray purchased = new JsonArray();
        Instant now = KeyServer.now();
        for (JsonObject fare : bought) {
            Ticket ticket = new Ticket();
            ticket.fare = fare;
            ticket.purchaseNo = purchaseNo;
            ticket.ticketNo = Long.toString(server.next());
            ticket.version = version;
            ticket.validFrom = now;
            ticket.validTo = now.plus(Duration.ofDays(fare.get("validity_days").getAsInt()));
            if (account != null) {
                account.tickets.add(ticket);
            }
            purchased.add(purchasedJson(ticket));
            JsonObject line = new JsonObject();
            line.add("product_id", fare.get("ticket_type_id"));
            line.addProperty("product_name", product(fare).get("product_name").getAsString());
            line.addProperty("product_type", fare.get("discount_type").getAsString());
            line.addProperty("product_price", fare.get("price").getAsInt() / 100.0);
            order.products.add(line);
        }
        JsonObject profile = profiles.get(0).getAsJsonObject();
        String profileId = KeyServer.str(profile, "payment_profile_id");
        JsonObject saved = account == null ? null : account.payments.stream()
                .filter(p -> p.get("payment_profile_id").getAsString().equals(profileId)).findFirst().orElse(null);
        JsonObject card = profile.has("cc_info") ? KeyServer.obj(profile, "cc_info") : KeyServer.obj(profile, "credit_card_info");
        order.payments.add(server.payment(order, "Credit Card", saved, card));
        JsonObject answer = new JsonObject();
        answer.addProperty("site_id", SITE_ID);
        answer.addProperty("ticket_version", version);
        answer.add("ticketlist", purchased);
        answer.addProperty("order_id", order.id);
        answer.addProperty("order_number", order.number);
        return answer;
    }

    /** Undoes a purchase: a declined one is only marked, a paid one loses its unused tickets. */
    private JsonElement reversal(JsonObject body) {
        String purchaseNo = KeyServer.str(body, "app_purchase_id");
        String state = purchases.get(purchaseNo);
        if (state == null) {
            throw new KeyServer.Refusal(404, "00", "Unknown purchase: " + purchaseNo);
        }
        KeyServer.Order order = purchaseOrders.get(purchaseNo);
        if (order != null && state.equals("Paid")) {
            order.status = "Reversed";
            for (KeyServer.Account account : server.accounts.values()) {
                account.tickets.removeIf(t -> t.purchaseNo.equals(purchaseNo) && t.activationId == null);
            }
        }
        purchases.put(purchaseNo, "Reversed");
        return status();
    }

    private static JsonObject product(JsonObject fare) {
        for (JsonElement product : KeyServer.data("tickets.json").getAsJsonObject().getAsJsonArray("products")) {
            if (product.getAsJsonObject().get("product_id").equals(fare.get("product_id"))) {
                return product.getAsJsonObject();
            }
        }
        throw new IllegalStateException("no product for " + fare);
    }

    private JsonElement updates(KeyServer.Account account) {
        Instant now = KeyServer.now();
        JsonArray active = new JsonArray();
        JsonArray inactive = new JsonArray();
        Map<String, JsonObject> aggregate = new HashMap<>();
        for (Ticket ticket : account.tickets) {
            if (ticket.active(now)) {
                active.add(ticketJson(ticket));
            } else if (ticket.usable(now)) {
                inactive.add(ticketJson(ticket));
                String type = ticket.fare.get("ticket_type_id").getAsString();
                JsonObject group = aggregate.computeIfAbsent(type, t -> {
                    JsonObject g = new JsonObject();
                    g.addProperty("tt_id", t);
                    g.addProperty("count", 0);
                    g.addProperty("product_name", product(ticket.fare).get("product_name").getAsString());
                    return g;
                });
                group.addProperty("count", group.get("count").getAsInt() + 1);
            }
        }
        JsonArray groups = new JsonArray();
        aggregate.values().forEach(groups::add);
        JsonObject answer = new JsonObject();
        answer.add("activeTickets", active);
        answer.add("inactiveTickets", inactive);
        answer.add("aggregateInactiveTickets", groups);
        answer.addProperty("ticket_version", Long.toString(account.ticketVersion));
        return answer;
    }

    /** Activates one unused ticket per line of ticketlist; together they ride on one barcode. */
    private JsonElement activate(KeyServer.Account account, JsonObject body) {
        JsonArray lines = KeyServer.arr(body, "ticketlist");
        if (lines.size() == 0) {
            throw new KeyServer.Refusal(422, "00", "Missing required input: ticketlist");
        }
        Instant now = KeyServer.now();
        List<Ticket> chosen = new ArrayList<>();
        for (JsonElement element : lines) {
            String type = KeyServer.str(element.getAsJsonObject(), "tt_id");
            Ticket ticket = account.tickets.stream()
                    .filter(t -> t.usable(now) && !chosen.contains(t) && t.fare.get("ticket_type_id").getAsString().equals(type))
                    .findFirst().orElseThrow(() -> new KeyServer.Refusal(422, "01", "Not enough unused tickets of type " + type + "."));
            chosen.add(ticket);
        }
        String activationId = Long.toString(server.next());
        String version = Long.toString(++account.ticketVersion);
        JsonArray activated = new JsonArray();
        for (Ticket ticket : chosen) {
            ticket.activationId = activationId;
            ticket.activatedAt = now;
            ticket.deactivatedAt = now.plus(Duration.ofMinutes(ticket.fare.get("active_ticket_duration").getAsInt()));
            ticket.calendarId = LocalDate.ofInstant(now, KeyServer.ZONE).format(DateTimeFormatter.BASIC_ISO_DATE);
            ticket.barcode = barcode(account, ticket);
            ticket.version = version;
            JsonObject json = new JsonObject();
            json.addProperty("term_no", SITE_ID);
            json.addProperty("sale_no", ticket.purchaseNo);
            json.addProperty("start_validity", mas(ticket.validFrom));
            json.addProperty("end_validity", mas(ticket.validTo));
            json.addProperty("trx_date", mas(now));
            json.addProperty("activation_time", mas(ticket.activatedAt));
            json.addProperty("deactivation_time", mas(ticket.deactivatedAt));
            json.addProperty("mas_activation_id", activationId);
            json.addProperty("ticket_version", version);
            activated.add(json);
        }
        JsonObject answer = status();
        answer.add("ticketlist", activated);
        answer.add("activation_details", activationDetails(chosen.subList(0, 1)));
        return answer;
    }

    private JsonElement activeTickets(KeyServer.Account account) {
        Instant now = KeyServer.now();
        List<Ticket> active = new ArrayList<>();
        for (Ticket ticket : account.tickets) {
            if (ticket.active(now) && active.stream().noneMatch(t -> t.activationId.equals(ticket.activationId))) {
                active.add(ticket);
            }
        }
        JsonObject answer = status();
        answer.addProperty("site_id", SITE_ID);
        answer.add("activation_details", activationDetails(active));
        answer.addProperty("next_reauth_time", mas(now.plus(Duration.ofMinutes(5))));
        return answer;
    }

    /** Barcodes, colours and colour calendars of the given activations (one ticket each). */
    private static JsonObject activationDetails(List<Ticket> activations) {
        JsonArray colors = new JsonArray();
        JsonArray barcodes = new JsonArray();
        JsonArray calendars = new JsonArray();
        JsonArray palette = KeyServer.data("tickets.json").getAsJsonObject().getAsJsonArray("colors");
        for (Ticket ticket : activations) {
            JsonObject color = new JsonObject();
            color.addProperty("mas_activation_id", ticket.activationId);
            color.addProperty("calendar_id", ticket.calendarId);
            colors.add(color);
            JsonObject barcode = new JsonObject();
            barcode.addProperty("barcode_id", ticket.activationId);
            barcode.addProperty("barcode", ticket.barcode);
            barcodes.add(barcode);
            LocalDate day = LocalDate.parse(ticket.calendarId, DateTimeFormatter.BASIC_ISO_DATE);
            JsonObject calendar = palette.get(day.getDayOfYear() % palette.size()).getAsJsonObject().deepCopy();
            calendar.addProperty("calendar_id", ticket.calendarId);
            calendar.addProperty("start", mas(day.atStartOfDay(KeyServer.ZONE).toInstant()));
            calendar.addProperty("end", mas(day.plusDays(1).atStartOfDay(KeyServer.ZONE).toInstant()));
            if (!calendars.contains(calendar)) {
                calendars.add(calendar);
            }
        }
        JsonObject details = new JsonObject();
        details.add("activation_colors", colors);
        details.add("barcodes", barcodes);
        details.add("color_calendars", calendars);
        return details;
    }

    /** Only a barcode of a ticket that is active now is formatted for display. */
    private JsonElement qrFormat(JsonObject body) {
        String code = KeyServer.str(body, "qr_code");
        Instant now = KeyServer.now();
        for (KeyServer.Account account : server.accounts.values()) {
            for (Ticket ticket : account.tickets) {
                if (ticket.active(now) && ticket.barcode.equals(code)) {
                    JsonObject answer = new JsonObject();
                    answer.addProperty("formatted_qr_code", ticket.barcode);
                    return answer;
                }
            }
        }
        throw new KeyServer.Refusal(422, "01", "This barcode belongs to no active ticket.");
    }

    private static String barcode(KeyServer.Account account, Ticket ticket) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((account.contactId + "|" + ticket.activationId
                    + "|" + mas(ticket.deactivatedAt)).getBytes(StandardCharsets.UTF_8));
            return "1102020001" + Base64.getEncoder().encodeToString(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A ticket as ticket updates list it (ActiveTicket / InactiveTickets / MobileTicket). */
    private static JsonObject ticketJson(Ticket ticket) {
        JsonObject json = new JsonObject();
        json.addProperty("start_validity", mas(ticket.validFrom));
        json.addProperty("end_validity", mas(ticket.validTo));
        json.addProperty("activation_time", ticket.activatedAt == null ? "" : mas(ticket.activatedAt));
        json.addProperty("deactivation_time", ticket.deactivatedAt == null ? "" : mas(ticket.deactivatedAt));
        if (ticket.activationId != null) {
            json.addProperty("mas_activation_id", ticket.activationId);
        }
        json.addProperty("active_ticket_duration", ticket.fare.get("active_ticket_duration").getAsString());
        json.addProperty("same_target_account", "");
        json.addProperty("ticket_version", ticket.version);
        json.addProperty("ticket_no", ticket.ticketNo);
        json.addProperty("ticket_amount", ticket.fare.get("price").getAsString());
        json.addProperty("tt_id", ticket.fare.get("ticket_type_id").getAsString());
        json.addProperty("ticket_fare", ticket.fare.get("price").getAsString());
        json.addProperty("start_zone", "101");
        json.addProperty("end_zone", "101");
        json.addProperty("no_of_zones", "");
        json.addProperty("tariff_type", "");
        json.addProperty("discount_type", ticket.fare.get("discount_type").getAsString());
        json.addProperty("ryder_type", ticket.fare.get("rider_type").getAsString());
        json.addProperty("additional_data_flag", "");
        return json;
    }

    private static JsonObject purchasedJson(Ticket ticket) {
        JsonObject json = new JsonObject();
        json.addProperty("trx_no", ticket.ticketNo);
        json.addProperty("term_no", SITE_ID);
        json.addProperty("sale_no", ticket.purchaseNo);
        json.addProperty("start_validity", mas(ticket.validFrom));
        json.addProperty("end_validity", mas(ticket.validTo));
        json.addProperty("printed_serial_number", ticket.ticketNo);
        json.addProperty("additional_data", "");
        json.addProperty("active_ticket_duration", ticket.fare.get("active_ticket_duration").getAsString());
        json.addProperty("exception_data", "");
        json.addProperty("same_target_account", false);
        json.addProperty("ticket_version", ticket.version);
        json.addProperty("trx_version", ticket.version);
        json.addProperty("ticket_no", ticket.ticketNo);
        json.addProperty("ticket_amount", ticket.fare.get("price").getAsString());
        json.addProperty("tt_id", ticket.fare.get("ticket_type_id").getAsString());
        json.addProperty("additional_data_flag", "");
        return json;
    }

    private static JsonObject status() {
        JsonObject status = new JsonObject();
        status.addProperty("status_msg", "Success");
        status.addProperty("status_code", "0");
        return status;
    }

    static String mas(Instant instant) {
        return instant.atZone(KeyServer.ZONE).format(MAS);
    }

    private static Instant instant(String mas) {
        return java.time.LocalDateTime.parse(mas, MAS).atZone(KeyServer.ZONE).toInstant();
    }
}
