package org.mivario.mobile.multiplatform.android.screen.account

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Before
import org.mivario.mobile.multiplatform.android.AppScreenTest
import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.endAppProcess
import org.mivario.mobile.multiplatform.android.screen.account.state.AccountState
import org.mivario.mobile.multiplatform.caching.KeyServiceCache
import org.mivario.stubs.Stubs
import org.robolectric.Robolectric
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.util.Base64
import java.util.concurrent.atomic.AtomicInteger

/** The app started on its Account tab, the Key server stand-in behind it, and the steps a rider takes. */
abstract class AccountScreens : AppScreenTest() {
    lateinit var activity: MainActivity

    /** What happens before the app starts (the Key server may age its accounts). */
    open fun beforeTheAppStarts() {}

    @Before
    fun startOnTheAccountTab() {
        Stubs.start()
        beforeTheAppStarts()
        ApplicationProvider.getApplicationContext<Context>()
            .getSharedPreferences(MainActivity::class.java.name, Context.MODE_PRIVATE).edit().putBoolean("FirstLaunch", false).commit()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // the view models outlive the app of an earlier test, whose main looper dropped their pending loads
        AccountState.accountVM.update()
        // frames advance in waitUntil, so that a loading animation never holds a step up
        compose.mainClock.autoAdvance = false
        tap("Account")
    }

    /** The view models live as long as the process: a rider still signed in signs out. */
    @After
    fun signOutAndEndTheProcess() {
        if (KeyServiceCache.current.accessToken != null) {
            AccountState.accountVM.logout()
            waitUntil { KeyServiceCache.current.accessToken == null && !AccountState.accountVM.state.value.isLoading }
        }
        AccountState.accountVM.clearError()
        endAppProcess()
    }

    /** An account made through the Key API itself; it logs in with [PASSWORD]. */
    fun signUp(): String {
        val user = "rider" + users.incrementAndGet()
        api("POST", "mobileticketing/registeraccount", """{"user_info":{"username":"$user","password":"$PASSWORD",
            "firstname":"Ada","lastname":"Rider","email":"$user@mail.example","security_q":"Favorite color?",
            "security_a":"blue","address1":"1 Main St","city":"Town","state":"PA","zip":"19100"}}""")
        return user
    }

    fun api(method: String, path: String, body: String? = null, user: String? = null, password: String = PASSWORD): HttpResponse<String> {
        val request = HttpRequest.newBuilder(URI.create(Stubs.start() + "/www.farecard.example/prod/" + path))
            .method(method, if (body == null) HttpRequest.BodyPublishers.noBody() else HttpRequest.BodyPublishers.ofString(body))
            .header("Content-Type", "application/json")
        if (user != null) request.header("Authorization", "Basic " + Base64.getEncoder().encodeToString("$user:$password".toByteArray()))
        return HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString())
    }

    /** Opens the login sheet from the Account tab and logs in. */
    fun logIn(user: String, password: String = PASSWORD) {
        tap("Log In")
        type("Username", user)
        type("Password", password)
        tap("Log In")
    }

    fun loggedIn(user: String) {
        logIn(user)
        await("Log Out")
    }

    companion object {
        const val PASSWORD = "Secret12"
        private val users = AtomicInteger()
    }
}
