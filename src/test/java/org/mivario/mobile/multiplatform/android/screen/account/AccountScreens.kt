package org.mivario.mobile.multiplatform.android.screen.account

import android.content.Context
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.endAppProcess
import org.mivario.mobile.multiplatform.android.screen.account.state.AccountState
import org.mivario.mobile.multiplatform.caching.KeyServiceCache
import org.mivario.stubs.Stubs
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.util.Base64
import java.util.concurrent.atomic.AtomicInteger

/** The app started on its Account tab, the Key server stand-in behind it, and the steps a rider takes. */
abstract class AccountScreens {
    @get:Rule
    val compose = createEmptyComposeRule()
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

    fun shows(text: String, substring: Boolean = false) =
        compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty()

    /** Runs the main looper and frames while the app's requests reach the servers, up to 10 s. */
    fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) {
                "timed out; the screen shows " + compose.onAllNodes(hasText("", substring = true), useUnmergedTree = true)
                    .fetchSemanticsNodes().mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() }
            }
            ShadowLooper.idleMainLooper()
            compose.mainClock.advanceTimeBy(100)
            Thread.sleep(20)
        }
    }

    fun settle() = repeat(5) {
        ShadowLooper.idleMainLooper()
        compose.mainClock.advanceTimeBy(100)
    }

    fun waitFor(text: String, substring: Boolean = false) = waitUntil { shows(text, substring) }

    /** Taps the last enabled clickable thing showing [text]: the sheet or dialog on top comes last. */
    fun tap(text: String, matcher: SemanticsMatcher = hasText(text)) {
        val clickable = matcher and hasClickAction() and isEnabled()
        waitUntil { compose.onAllNodes(clickable).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(clickable).fetchSemanticsNodes().last().config[SemanticsActions.OnClick].action!!()
        settle()
    }

    /** The dialogs' close button (its label, "closeDialog", has no text in the string tables yet). */
    fun closeDialog() = tap("Close", hasText("Close") or hasText("closeDialog"))

    /** Types into the text field nearest to the label [field] (the label of the window on top). */
    fun type(field: String, value: String) {
        fun SemanticsNode.top(): SemanticsNode = parent?.top() ?: this
        // where it lies in the window, also below the fold of a scrolling sheet
        fun SemanticsNode.box() = Rect(positionInWindow, size.toSize())
        var target: SemanticsNode? = null
        waitUntil {
            val label = compose.onAllNodes(hasText(field), useUnmergedTree = true).fetchSemanticsNodes()
                .lastOrNull { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == field } == true }
            target = label?.let { l ->
                compose.onAllNodes(hasSetTextAction(), useUnmergedTree = true).fetchSemanticsNodes()
                    .filter { it.top().id == l.top().id && it.box().bottom > l.box().top }
                    .minByOrNull { (it.box().center - l.box().center).getDistance() }
            }
            target != null
        }
        target!!.config[SemanticsActions.SetText].action!!(AnnotatedString(value))
        settle()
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
        waitFor("Log Out")
    }

    companion object {
        const val PASSWORD = "Secret12"
        private val users = AtomicInteger()
    }
}
