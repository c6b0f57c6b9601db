package org.mivario.mobile.multiplatform.android.screen.buy

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Before
import org.mivario.mobile.multiplatform.android.AppScreenTest
import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.endAppProcess
import org.mivario.mobile.multiplatform.android.screen.account.state.AccountState
import org.mivario.mobile.multiplatform.caching.KeyServiceCache
import org.mivario.stubs.KeyApi
import org.mivario.stubs.KeyServer
import org.mivario.stubs.Stubs
import org.robolectric.Robolectric
import java.util.concurrent.atomic.AtomicLong

/**
 * The Buy tab's tests: the app started past its tour against the Key server stand-in (payment
 * declined), a rider's account and cards made through the Key API, and the steps a rider takes.
 */
abstract class BuyTest : AppScreenTest() {
    companion object {
        const val PASSWORD = KeyApi.PASSWORD
        /**
         * Seeded from the clock so that each run starts at different card numbers; the atomic
         * counter never hands out the same serial twice.
         */
        private val serial = AtomicLong(System.nanoTime() % 1_000_000)
    }

    lateinit var activity: MainActivity

    @Before
    fun startApp() {
        Stubs.start()
        // Payment is declined by default; a test switches it on only where it needs it.
        KeyServer.setPaymentAccepted(false)
        // Skips the first-launch tour; commit writes synchronously, before the activity reads the
        // flag.
        ApplicationProvider.getApplicationContext<Context>()
            .getSharedPreferences(MainActivity::class.java.name, Context.MODE_PRIVATE).edit().putBoolean("FirstLaunch", false).commit()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        await("Buy")
    }

    /** The view models live as long as the process: a rider still signed in signs out. */
    @After
    fun signOutAndEndTheProcess() {
        KeyServer.setPaymentAccepted(false)
        // Signs out only when a session is still held.
        if (KeyServiceCache.current.accessToken != null) {
            AccountState.accountVM.logout()
            // Waits for the token to clear and for loading to stop, so the next test starts signed
            // out.
            waitUntil("signed out") { KeyServiceCache.current.accessToken == null && !AccountState.accountVM.state.value.isLoading }
        }
        endAppProcess()
    }

    fun back() {
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
    }

    /** The Key server's answer to a direct call (a rider's set-up and what the server holds). */
    fun api(method: String, path: String, token: String?, body: String? = null) = KeyApi.call(method, path, token?.let { "Bearer $it" }, body)

    /**
     * The token is the rider's own session for set-up calls, separate from the app's sign-in.
     */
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

        // Throws NoSuchElementException when no card has that id.
        fun card(id: String): JsonObject =
            api("GET", "keycards", token).asJsonArray.map { it.asJsonObject }.first { it.get("fare_media_id").asString == id }
    }

    /**
     * Always 16 digits beginning 4000: the added part stays below 10^12, e.g. serial 1 gives
     * 4000000000007919.
     */
    fun newCardNumber() = (4_000_000_000_000_000L + serial.incrementAndGet() * 7919 % 1_000_000_000_000L).toString()

    /** A new account made through the Key API, with a session of its own for set-up. */
    fun newRider(): Rider {
        val user = KeyApi.signUp()
        // Logs in with basic auth and keeps data.access_token.
        val token = KeyApi.call("POST", "auth/login", KeyApi.basic(user), "{}").asJsonObject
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
        // Lets the clock run on after sign-in before the Buy tab is reopened.
        settle(2000)
        tap("Buy")
        await("Key Card")
    }
}
