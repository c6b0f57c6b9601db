package org.mivario.mobile.multiplatform.android.screen.buy

import android.os.Looper
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasAnySibling
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.mivario.mobile.multiplatform.android.MainActivity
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
import java.util.concurrent.atomic.AtomicInteger

/**
 * Shared steps of the Buy tab's tests: the Key server stand-in, the app's MainActivity past its
 * tour, a rider signed in through the app's account view model, and finding and tapping on screen.
 */
abstract class BuyTest {
    companion object {
        private val users = AtomicInteger()
        const val PASSWORD = "Secret12"
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    private val http = HttpClient.newHttpClient()
    lateinit var activity: MainActivity

    @Before
    fun startApp() {
        Stubs.start()
        KeyServer.setPaymentAccepted(false)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle(2000)
        tap("No Thanks, Skip Tour")
    }

    /** Lets the app run: frames, the main looper and real time for its requests. */
    fun settle(millis: Long = 1000) {
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idle()
            compose.mainClock.advanceTimeBy(100)
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
        compose.waitForIdle()
    }

    /** Waits until [text] shows (up to ten seconds). */
    fun await(text: String, substring: Boolean = false): SemanticsNodeInteraction {
        val end = System.currentTimeMillis() + 10_000
        while (compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isEmpty()) {
            assertTrue("\"$text\" never showed", System.currentTimeMillis() < end)
            settle(100)
        }
        return compose.onAllNodes(hasText(text, substring))[0]
    }

    fun shows(text: String, substring: Boolean = false) =
        compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty()

    fun tap(text: String, index: Int = 0) {
        await(text)
        val node = compose.onAllNodesWithText(text)[index]
        runCatching { node.performScrollTo() }
        node.performClick()
        settle()
    }

    fun type(label: String, value: String) {
        compose.onAllNodes(hasSetTextAction() and hasAnySibling(hasText(label)), useUnmergedTree = true)[0].performTextReplacement(value)
        settle(300)
    }

    /** The Key server's answer to a direct call (set-up and checks). */
    fun api(method: String, path: String, body: String? = null): JsonObject? {
        val request = HttpRequest.newBuilder(URI.create(Stubs.start() + "/www.farecard.example/prod/" + path))
            .method(method, if (body == null) HttpRequest.BodyPublishers.noBody() else HttpRequest.BodyPublishers.ofString(body))
            .header("Content-Type", "application/json")
        KeyServiceCache.current.accessToken?.let { request.header("Authorization", "Bearer $it") }
        val json = JsonParser.parseString(http.send(request.build(), HttpResponse.BodyHandlers.ofString()).body())
        return if (json.isJsonObject) json.asJsonObject else null
    }

    /** A new account made through the API, signed in through the app's account view model. */
    fun signIn(): String {
        val user = "rider" + users.incrementAndGet() + System.nanoTime() % 100000
        api("POST", "mobileticketing/registeraccount", """{"user_info":{"username":"$user","password":"$PASSWORD",
            "firstname":"Ada","lastname":"Rider","email":"$user@mail.example","security_q":"Q?","security_a":"blue",
            "address1":"1 Main St","city":"Town","state":"PA","zip":"19100","mobile_ticket_enabled":true}}""")
        AccountState.accountVM.login(user, PASSWORD)
        val end = System.currentTimeMillis() + 10_000
        while (!KeyServiceCache.current.isAuthenticated) {
            assertTrue("no sign-in", System.currentTimeMillis() < end)
            settle(100)
        }
        return user
    }

    /** Adds a Key Card to the signed-in account through the API; returns its fare media id. */
    fun addCard(number: Long, alias: String = "Commute"): String =
        api("POST", "keycards", """{"card_info":{"card_number":"$number","serial_no":"12345678","pin":"1234","alias":"$alias"}}""")!!
            .get("fare_media_id").asString
}
