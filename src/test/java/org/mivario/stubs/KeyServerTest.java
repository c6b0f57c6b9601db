/*
 * Checks the Key account server's rules by sending raw HTTP requests to the path the app's Key
 * service uses, bypassing the app's own code. Each test signs up a new user named from a shared
 * counter, and most log in with Basic credentials to get a Bearer token. call asserts the expected
 * status and returns the response, while json and error read its body. The server's payment switch
 * is global, so paymentOff turns it off again after each test.
 */
package org.mivario.stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicInteger;

/** The Key account server's rules, over HTTP as the app's Key service reaches it. */
public class KeyServerTest {
    /**
     * Static, so user names and card numbers keep rising across the new instance JUnit makes for
     * each test.
     */
    private static final AtomicInteger USERS = new AtomicInteger();
    private final HttpClient http = HttpClient.newHttpClient();
    /**
     * Stubs.start() gives the servers' base address; every Key path in these tests sits under this
     * prefix.
     */
    private final String base = Stubs.start() + "/www.farecard.example/prod/";

    @After
    public void paymentOff() {
        // purchaseIsDeclinedUntilATestPays turns payment on through this static switch, so it is
        // turned off here, or later tests would start with it on.
        KeyServer.setPaymentAccepted(false);
    }

    @Test
    public void loginThenListCards() throws Exception {
        String token = signUpAndLogIn("rider");
        // Card numbers are 6×10^18 plus the counter, so the seventh use gives 6000000000000000007
        // and no two tests add the same card.
        call("POST", "keycards", token, "{\"card_info\":{\"card_number\":\"" + (6_000_000_000_000_000L + USERS.incrementAndGet())
                + "\",\"serial_no\":\"1\",\"pin\":\"1234\",\"alias\":\"Commute\"}}", 200);

        JsonObject card = JsonParser.parseString(call("GET", "keycards", token, null, 200).body())
                .getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("Commute", card.get("alias").getAsString());
        assertEquals(10.0, card.getAsJsonObject("balances").get("travel_wallet_balance").getAsDouble(), 0.001);
    }

    @Test
    public void wrongPasswordAndUnknownUserAreRefused() throws Exception {
        String user = signUp("forgetful");
        // A wrong password and an unknown user both get status 401 and code 00, so the answer does
        // not tell which of the two was wrong.
        assertEquals("00", error(call("POST", "auth/login", basic(user, "not-it"), "{}", 401)));
        assertEquals("00", error(call("POST", "auth/login", basic("nobody-" + user, "secret1A"), "{}", 401)));
    }

    @Test
    public void purchaseIsDeclinedUntilATestPays() throws Exception {
        String token = signUpAndLogIn("buyer");
        String cardId = json(call("POST", "keycards", token, "{\"card_info\":{\"card_number\":\""
                + (6_100_000_000_000_000L + USERS.incrementAndGet()) + "\",\"pin\":\"4321\"}}", 200)).get("fare_media_id").getAsString();
        String order = "{\"order_info\":{\"fare_media_id\":\"" + cardId + "\",\"products\":[{\"product_id\":\"GDFcSQM4fBxm\","
                + "\"product_price\":25.5}],\"payment_profiles\":[{\"payment_method\":\"Credit Card\",\"payment_amount\":25.5,"
                + "\"credit_card_info\":{\"card_number\":\"4111111111111111\",\"cvv\":\"123\"}}]}}";

        // With payment off, the order is refused with 422 and code 10. The same order body
        // completes once the switch is on.
        assertEquals("10", error(call("POST", "orders/quick-order", token, order, 422)));

        KeyServer.setPaymentAccepted(true);
        assertEquals("Completed", json(call("POST", "orders/quick-order", token, order, 200)).get("order_status").getAsString());
    }

    @Test
    public void anExpiringSessionIsRefreshedAndTheOldTokenDies() throws Exception {
        String token = signUpAndLogIn("commuter");
        KeyServer.advanceClock(Duration.ofMinutes(21));
        String fresh = "Bearer " + json(call("POST", "auth/refresh-token", token, null, 200))
                .getAsJsonObject("data").get("access_token").getAsString();
        assertNotEquals(token, fresh);

        // At 26 minutes after login, the original token is refused with 401 code 10. The token
        // refreshed at 21 minutes, then 5 minutes old, still lists cards.
        KeyServer.advanceClock(Duration.ofMinutes(5));
        assertEquals("10", error(call("GET", "keycards", token, null, 401)));
        call("GET", "keycards", fresh, null, 200);
    }

    private String signUp(String name) throws Exception {
        String user = name + USERS.incrementAndGet();
        call("POST", "mobileticketing/registeraccount", null, "{\"recaptcha_key\":\"r\",\"user_info\":{\"username\":\"" + user
                + "\",\"password\":\"secret1A\",\"email\":\"" + user + "@example.org\",\"firstname\":\"Pat\",\"lastname\":\"Doe\","
                + "\"security_q\":\"What was the name of your first pet?\",\"security_a\":\"Rex\"}}", 200);
        return user;
    }

    private String signUpAndLogIn(String name) throws Exception {
        // Logs in with an empty JSON body and returns data.access_token already prefixed "Bearer
        // ", ready for the Authorization header.
        String login = call("POST", "auth/login", basic(signUp(name), "secret1A"), "{}", 200).body();
        return "Bearer " + JsonParser.parseString(login).getAsJsonObject().getAsJsonObject("data").get("access_token").getAsString();
    }

    private static String basic(String user, String password) {
        return "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
    }

    private HttpResponse<String> call(String method, String path, String authorization, String body, int status) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(base + path))
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
        if (authorization != null) {
            request.header("Authorization", authorization);
        }
        HttpResponse<String> response = http.send(request.build(), HttpResponse.BodyHandlers.ofString());
        // The body is the failure message, so a wrong status shows what the server answered.
        assertEquals(response.body(), status, response.statusCode());
        return response;
    }

    private static JsonObject json(HttpResponse<String> response) {
        return JsonParser.parseString(response.body()).getAsJsonObject();
    }

    private static String error(HttpResponse<String> response) {
        return json(response).get("error_code").getAsString();
    }
}
