package org.mivario.android.app

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Before
import org.mivario.android.app.septakey.authentication.KeyHelper
import org.mivario.android.app.septakey.authentication.LoginActivity
import org.mivario.android.app.septakey.authentication.SessionManager
import org.mivario.android.app.septakey.encryption.EncryptionManager
import org.mivario.android.app.ticketing.util.SharedPreferencesMobileTicketingUtil
import org.mivario.stubs.AndroidKeyStoreStandIn
import org.mivario.stubs.KeyApi
import org.mivario.stubs.KeyServer
import org.mivario.stubs.Stubs
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Shared steps of the older screens' tests: the Key server stand-in, a signed-in user, waiting. */
abstract class LegacyTest {
    companion object {
        const val PASSWORD = KeyApi.PASSWORD
    }

    val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun startServers() {
        // Runs before each test, and before anything in the app creates keys or sessions.
        Stubs.start()
        AndroidKeyStoreStandIn.install()
        // Payments start declined; a test that buys turns them on itself.
        KeyServer.setPaymentAccepted(false)
        // No login carries over from an earlier test.
        SessionManager.endSession()
        // the keys of the app's encrypted preferences start over with each test's fresh app
        KeyHelper::class.java.getDeclaredField("keyHelper").apply { isAccessible = true }.set(null, null)
    }

    /** Runs the main looper until [done] holds, while the app's requests reach the servers. */
    fun awaitUntil(done: () -> Boolean) {
        // Fails with "timed out" after 10 s of wall-clock time.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // idleFor also moves the looper clock forward 20 ms, so delayed posts run as well.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            if (done()) return
            // Checked after the condition, so a condition that holds in the last round still
            // passes.
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(10)
        }
    }

    /**
     * setClass overwrites any component already set on the passed intent.
     */
    fun <T : Activity> launch(type: Class<T>, intent: Intent = Intent()): T =
        Robolectric.buildActivity(type, intent.setClass(app, type)).setup().get()

    /**
     * Casts to TextView, so any other view throws; it returns the view so calls can chain.
     */
    fun <T : View> T.typed(text: String): T = also { (it as TextView).text = text }

    /** The Key server's answer to a direct call (test set-up and checks). */
    fun api(method: String, path: String, auth: String?, body: String? = null) = KeyApi.call(method, path, auth, body)

    fun signUp() = KeyApi.signUp()

    fun basic(user: String, password: String = PASSWORD) = KeyApi.basic(user, password)

    /** Logs in through the login screen, after it has registered the device. */
    fun logIn(user: String, password: String = PASSWORD): LoginActivity {
        val login = launch(LoginActivity::class.java)
        // Typing waits until the screen has registered the device.
        awaitUntil { SharedPreferencesMobileTicketingUtil.isDeviceRegistered(app) }
        login.findViewById<View>(R.id.login_username).typed(user)
        login.findViewById<View>(R.id.login_password).typed(password)
        login.findViewById<View>(R.id.button_login).performClick()
        // Either outcome counts: the screen closes, or it starts another screen, as after a
        // temporary password.
        awaitUntil { login.isFinishing || shadowOf(login).peekNextStartedActivity() != null }
        return login
    }

    /** Waits until the service's encryption key has arrived. */
    fun awaitEncryptionKey() = awaitUntil { EncryptionManager.encrypt("x") != null }

    fun token(): String = SessionManager.getSession().token

    /** Adds a Key Card to the signed-in account through the API; returns its fare media id. */
    fun addCard(number: Long, alias: String = "Commute"): String =
        api("POST", "keycards", token(), """{"card_info":{"card_number":"$number","serial_no":"12345678","pin":"1234","alias":"$alias"}}""")
            .asJsonObject.get("fare_media_id").asString

    /** Saves a primary credit card to the signed-in account through the API; returns its payment profile id. */
    fun addPaymentCard(): String = api("POST", "payments", token(), """{"payment_profile_info":{"payment_method":"Credit Card","primary":true,
        "credit_card_info":{"card_number":"4111111111111111","exp_month":"12","exp_year":"2030"}}}""").asJsonObject.get("payment_profile_id").asString
}
