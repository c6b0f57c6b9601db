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
import org.mivario.stubs.KeyApi
import org.mivario.stubs.Stubs
import org.robolectric.Robolectric

/** The app started on its Account tab, the Key server stand-in behind it, and the steps a rider takes. */
abstract class AccountScreens : AppScreenTest() {
    lateinit var activity: MainActivity

    /** What happens before the app starts (the Key server may age its accounts). */
    open fun beforeTheAppStarts() {}

    @Before
    fun startOnTheAccountTab() {
        // The stubs run before beforeTheAppStarts, which may sign up accounts on them.
        Stubs.start()
        beforeTheAppStarts()
        // commit writes synchronously, so MainActivity reads FirstLaunch as false when it is built
        // just below.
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
        // The logout runs only while a token remains. The wait ensures the next test starts with
        // no token and no load in flight.
        if (KeyServiceCache.current.accessToken != null) {
            AccountState.accountVM.logout()
            waitUntil { KeyServiceCache.current.accessToken == null && !AccountState.accountVM.state.value.isLoading }
        }
        // The view model's error outlives the app process, so it is cleared here.
        AccountState.accountVM.clearError()
        endAppProcess()
    }

    fun signUp() = KeyApi.signUp()

    /**
     * With no user no Authorization header is sent. The password defaults to the one signUp sets.
     */
    fun api(method: String, path: String, body: String? = null, user: String? = null, password: String = PASSWORD) =
        KeyApi.send(method, path, user?.let { KeyApi.basic(it, password) }, body)

    /** Opens the login sheet from the Account tab and logs in. */
    fun logIn(user: String, password: String = PASSWORD) {
        // The first "Log In" opens the sheet from the tab, and the second submits it.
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
        const val PASSWORD = KeyApi.PASSWORD
    }
}
