/*
 * Tests how the app's Key service keeps a rider's session alive and how the account view model
 * reacts to wrong passwords. Before each test, the @Before step starts the servers and sets up the
 * cache database, then registers a device and creates an account through KeyServiceImpl. The first
 * test moves the server's clock and backdates the cached refresh time by the same amount, so the
 * next service call meets an aged session. The second test drives AccountVM and uses awaitMain to
 * pump the main looper until the view model's state changes.
 */
package org.mivario.mobile.multiplatform.model

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Clock
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mivario.mobile.multiplatform.api.Response
import org.mivario.mobile.multiplatform.api.mivarioKey.KeyServiceImpl
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.CreateAccountParams
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.CreateAccountUserInfo
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.DeviceParams
import org.mivario.mobile.multiplatform.caching.Caching
import org.mivario.mobile.multiplatform.caching.KeyServiceCache
import org.mivario.mobile.multiplatform.model.account.AccountVM
import org.mivario.mobile.multiplatform.platform.DriverFactory
import org.mivario.stubs.KeyServer
import org.mivario.stubs.Stubs
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.Duration
import kotlin.time.Duration.Companion.minutes

/** The Key account session as the app keeps it, against the Key server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KeySessionTest {
    private val keys = KeyServiceImpl.instance
    private lateinit var user: String

    @Before
    fun registeredDeviceAndAccount(): Unit = runBlocking {
        Stubs.start()
        Caching.dbSetup(DriverFactory(ApplicationProvider.getApplicationContext()).createDriver())
        // The nanoTime suffix gives each test its own account name, so accounts made earlier in
        // the run do not clash.
        user = "rider" + System.nanoTime()
        ok(keys.registerDevice(DeviceParams("device-1", "Pixel", "1", "", "Android", "15", "wifi", "", "N", "mivario",
            "3.2.9", "1", "35", "", "US", "20250305080000")))
        ok(keys.createAccount(CreateAccountParams("r", CreateAccountUserInfo.from("Pat", "Doe", "1 Main St", "", "Philadelphia",
            "PA", "19103", "$user@example.org", "2155550100", user, "secret1A", "What was the name of your first pet?", "Rex"))))
    }

    /**
     * Fails with the response's text when the call did not succeed, so a failed step shows the
     * server's answer instead of a cast error.
     */
    private fun <T> ok(response: Response<T>): T {
        assertTrue(response.toString(), response is Response.Success)
        return (response as Response.Success).data
    }

    @Test
    fun aSessionNearItsEndIsRefreshedAndOnePastItRenewedByLogin(): Unit = runBlocking {
        ok(keys.login(user, "secret1A"))
        val first = KeyServiceCache.current.accessToken

        // Both clocks move together: the server ages the token 21 minutes, and the cache's refresh
        // time is set 21 minutes back, so the app sees the same age. The next getKeyCards must
        // then bring back a different token.
        KeyServer.advanceClock(Duration.ofMinutes(21))
        KeyServiceCache.current.update(tokenRefreshTime = Clock.System.now() - 21.minutes)
        ok(keys.getKeyCards())
        val refreshed = KeyServiceCache.current.accessToken
        assertNotEquals(first, refreshed)

        // Thirty more minutes on both clocks. The token changes again and the cached user is still
        // this rider, without the test logging in again.
        KeyServer.advanceClock(Duration.ofMinutes(30))
        KeyServiceCache.current.update(tokenRefreshTime = Clock.System.now() - 30.minutes)
        ok(keys.getKeyCards())
        assertNotEquals(refreshed, KeyServiceCache.current.accessToken)
        assertEquals(user, KeyServiceCache.current.userInfo?.sub)
    }

    @Test
    fun aWrongPasswordIsRefusedAndRepeatedOnesLockTheAccount() {
        val vm = AccountVM()
        // Waits out any loading the new view model starts with, before the first login is sent.
        awaitMain { !vm.state.value.isLoading }
        vm.login(user, "not-it")
        awaitMain { vm.state.value.error != null }
        assertFalse(vm.state.value.isAuthenticated)
        assertFalse(vm.state.value.needsAccountUnlocked)

        // Four more wrong passwords make five in all, and five are enough to raise
        // needsAccountUnlocked. The exact count at which the lock comes is not checked.
        repeat(4) { vm.login(user, "not-it") }
        awaitMain { vm.state.value.needsAccountUnlocked }
        assertFalse(KeyServiceCache.current.isAuthenticated)
    }
}
