package org.mivario.mobile.multiplatform.android.screen.buy

import android.content.Context
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Rule
import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.endAppProcess
import org.mivario.mobile.multiplatform.android.screen.account.state.AccountState
import org.mivario.mobile.multiplatform.caching.KeyServiceCache
import org.mivario.stubs.KeyServer
import org.mivario.stubs.Stubs
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.util.Base64
import java.util.concurrent.atomic.AtomicLong

/**
 * The Buy tab's tests: the app started past its tour against the Key server stand-in (payment
 * declined), a rider's account and cards made through the Key API, and the steps a rider takes.
 */
abstract class BuyTest {
    companion object {
        const val PASSWORD = "Secret12"
        private val serial = AtomicLong(System.nanoTime() % 1_000_000)
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    private val http = HttpClient.newHttpClient()
    lateinit var activity: MainActivity

    @Before
    fun startApp() {
        Stubs.start()
        KeyServer.setPaymentAccepted(false)
        ApplicationProvider.getApplicationContext<Context>()
            .getSharedPreferences(MainActivity::class.java.name, Context.MODE_PRIVATE).edit().putBoolean("FirstLaunch", false).commit()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        await("Buy")
    }

    /** The view models live as long as the process: a rider still signed in signs out. */
    @After
    fun signOutAndEndTheProcess() {
        KeyServer.setPaymentAccepted(false)
        if (KeyServiceCache.current.accessToken != null) {
            AccountState.accountVM.logout()
            waitUntil("signed out") { KeyServiceCache.current.accessToken == null && !AccountState.accountVM.state.value.isLoading }
        }
        endAppProcess()
    }

    /** Lets the app run: the main looper, frames and real time for its requests. */
    fun settle(millis: Long = 1000) {
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idle()
            compose.mainClock.advanceTimeBy(100)
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) fail("$what: never happened; the screen shows ${texts()}")
            settle(100)
        }
    }

    fun shows(text: String, substring: Boolean = false) =
        compose.onAllNodes(hasText(text, substring) or hasContentDescription(text, substring)).fetchSemanticsNodes().isNotEmpty()

    fun await(text: String, substring: Boolean = false) = waitUntil("\"$text\" shows") { shows(text, substring) }

    /** Taps the last thing showing [text] (a sheet or dialog on top comes last). */
    fun tap(text: String, substring: Boolean = false) {
        val clickable = (hasText(text, substring) or hasContentDescription(text, substring)) and hasClickAction() and isEnabled()
        waitUntil("\"$text\" to tap") { compose.onAllNodes(clickable).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(clickable).fetchSemanticsNodes().last().config[SemanticsActions.OnClick].action!!()
        settle()
    }

    /** Types into the text field under the label [label] (the last one: a sheet on top comes last). */
    fun type(label: String, value: String) {
        val matcher = hasSetTextAction() and (hasText(label, substring = true) or hasAnyAncestor(hasText(label)))
        waitUntil("a field \"$label\"") { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }
        val nodes = compose.onAllNodes(matcher)
        nodes[nodes.fetchSemanticsNodes().size - 1].apply { runCatching { performScrollTo() } }.performTextReplacement(value)
        settle(300)
    }

    fun back() {
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
    }

    fun texts(): List<String> {
        val out = mutableListOf<String>()
        fun collect(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            node.config.getOrNull(SemanticsProperties.ContentDescription)?.let { out += it }
            node.children.forEach { collect(it) }
        }
        compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().forEach { collect(it) }
        return out.filter { it.isNotBlank() }
    }

    /** The Key server's answer to a direct call (a rider's set-up and what the server holds). */
    fun api(method: String, path: String, token: String?, body: String? = null, basic: String? = null): JsonElement {
        val request = HttpRequest.newBuilder(URI.create(Stubs.start() + "/www.farecard.example/prod/" + path))
            .method(method, if (body == null) HttpRequest.BodyPublishers.noBody() else HttpRequest.BodyPublishers.ofString(body))
            .header("Content-Type", "application/json")
        token?.let { request.header("Authorization", "Bearer $it") }
        basic?.let { request.header("Authorization", "Basic " + Base64.getEncoder().encodeToString(it.toByteArray())) }
        return JsonParser.parseString(http.send(request.build(), HttpResponse.BodyHandlers.ofString()).body())
    }

    inner class Rider(val user: String, val token: String) {
        /** Adds a Key Card (16 digits, new to the server); returns its fare media id. */
        fun addCard(alias: String = "Commute"): String = api("POST", "keycards", token,
            """{"card_info":{"card_number":"${newCardNumber()}","serial_no":"12345678","pin":"1234","alias":"$alias"}}""")
            .asJsonObject.get("fare_media_id").asString

        fun addPaymentMethod() = api("POST", "payments", token, """{"payment_profile_info":{"payment_method":"Credit Card",
            "primary":"true","credit_card_info":{"card_number":"4111111111111111","exp_month":"12","exp_year":"2030",
            "cardholder_firstname":"Ada","cardholder_lastname":"Rider","address1":"1 Main St","city":"Town","state":"PA",
            "zip":"19100","country":"US"}}}""")

        /** Buys one Key Tix with the saved card (payment must be switched on); returns the purchase. */
        fun buyKeyTix(): JsonElement = api("POST", "mobileticketing/purchase", token, """{"data":{"purchase_no":"${newCardNumber()}",
            "ticketlist":[{"tt_id":"1-61IWVX","ticket_fare":"250"}]},"payment_profiles":[{"payment_profile_id":
            "${addPaymentMethod().asJsonObject.get("payment_profile_id").asString}"}]}""")

        fun cards() = api("GET", "keycards", token).asJsonArray.map { it.asJsonObject }

        fun card(id: String): JsonObject =
            api("GET", "keycards", token).asJsonArray.map { it.asJsonObject }.first { it.get("fare_media_id").asString == id }
    }

    fun newCardNumber() = (4_000_000_000_000_000L + serial.incrementAndGet() * 7919 % 1_000_000_000_000L).toString()

    /** A new account made through the Key API, with a session of its own for set-up. */
    fun newRider(): Rider {
        val user = "rider" + serial.incrementAndGet()
        api("POST", "mobileticketing/registeraccount", null, """{"user_info":{"username":"$user","password":"$PASSWORD",
            "firstname":"Ada","lastname":"Rider","email":"$user@mail.example","security_q":"Q?","security_a":"blue",
            "address1":"1 Main St","city":"Town","state":"PA","zip":"19100","mobile_ticket_enabled":true}}""")
        val token = api("POST", "auth/login", null, "{}", basic = "$user:$PASSWORD").asJsonObject
            .getAsJsonObject("data").get("access_token").asString
        return Rider(user, token)
    }

    /** Signs in on the Buy tab's Key Card login (the account pop-up), and comes back to the Buy tab. */
    fun logIn(rider: Rider) {
        tap("Buy")
        tap("Log In")
        type("Username", rider.user)
        type("Password", PASSWORD)
        tap("Log In")
        waitUntil("signed in") { KeyServiceCache.current.isAuthenticated }
        settle(2000)
        tap("Buy")
        await("Key Card")
    }
}
