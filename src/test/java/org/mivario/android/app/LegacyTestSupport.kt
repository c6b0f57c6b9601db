package org.mivario.android.app

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import org.junit.Assert.assertTrue
import org.junit.Before
import org.mivario.android.app.septakey.authentication.KeyHelper
import org.mivario.android.app.septakey.authentication.LoginActivity
import org.mivario.android.app.septakey.authentication.SessionManager
import org.mivario.android.app.septakey.encryption.EncryptionManager
import org.mivario.android.app.ticketing.util.SharedPreferencesMobileTicketingUtil
import org.mivario.stubs.KeyServer
import org.mivario.stubs.Stubs
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.util.Base64
import java.util.concurrent.atomic.AtomicInteger

/** Shared steps of the older screens' tests: the Key server stand-in, a signed-in user, waiting. */
abstract class LegacyTest {
    companion object {
        private val users = AtomicInteger()
        const val PASSWORD = "Secret12"
    }

    private val http = HttpClient.newHttpClient()
    val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun startServers() {
        Stubs.start()
        if (java.security.Security.getProvider("AndroidKeyStore") == null) {
            java.security.Security.addProvider(AndroidKeyStoreStandIn())
        }
        KeyServer.setPaymentAccepted(false)
        SessionManager.endSession()
        // the keys of the app's encrypted preferences start over with each test's fresh app
        KeyHelper::class.java.getDeclaredField("keyHelper").apply { isAccessible = true }.set(null, null)
    }

    /** Runs the main looper until [done] holds, while the app's requests reach the servers. */
    fun awaitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            if (done()) return
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(10)
        }
    }

    fun <T : Activity> launch(type: Class<T>, intent: Intent = Intent()): T =
        Robolectric.buildActivity(type, intent.setClass(app, type)).setup().get()

    fun <T : View> T.typed(text: String): T = also { (it as TextView).text = text }

    /** The Key server's answer to a direct call (test set-up and checks). */
    fun api(method: String, path: String, auth: String?, body: String? = null): JsonElement {
        val request = HttpRequest.newBuilder(URI.create(Stubs.start() + "/www.farecard.example/prod/" + path))
            .method(method, if (body == null) HttpRequest.BodyPublishers.noBody() else HttpRequest.BodyPublishers.ofString(body))
            .header("Content-Type", "application/json")
        if (auth != null) request.header("Authorization", auth)
        return JsonParser.parseString(http.send(request.build(), HttpResponse.BodyHandlers.ofString()).body())
    }

    /** A new account made through the API; it logs in with [PASSWORD]. */
    fun signUp(name: String = "rider"): String {
        val user = name + users.incrementAndGet()
        api("POST", "mobileticketing/registeraccount", null, """{"user_info":{"username":"$user","password":"$PASSWORD",
            "firstname":"Ada","lastname":"Rider","email":"$user@mail.example","security_q":"Q?","security_a":"blue",
            "address1":"1 Main St","city":"Town","state":"PA","zip":"19100","mobile_ticket_enabled":true}}""")
        return user
    }

    fun basic(user: String, password: String = PASSWORD) =
        "Basic " + Base64.getEncoder().encodeToString("$user:$password".toByteArray())

    /** Logs in through the login screen, after it has registered the device. */
    fun logIn(user: String, password: String = PASSWORD): LoginActivity {
        val login = launch(LoginActivity::class.java)
        awaitUntil { SharedPreferencesMobileTicketingUtil.isDeviceRegistered(app) }
        login.findViewById<View>(R.id.login_username).typed(user)
        login.findViewById<View>(R.id.login_password).typed(password)
        login.findViewById<View>(R.id.button_login).performClick()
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
}
