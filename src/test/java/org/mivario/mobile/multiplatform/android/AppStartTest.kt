package org.mivario.mobile.multiplatform.android

import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.mivario.mobile.multiplatform.base.BaseKMPViewModel
import org.mivario.mobile.multiplatform.caching.KeyServiceCache
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM
import org.mivario.stubs.FlatServer
import org.mivario.stubs.Stubs
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** A1 start (splash, onboarding, Home with its tabs, forced update) and A2 device registration. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val tabs = listOf("Home", "Schedules", "Buy", "Help", "Account")

    @Before
    fun servers() {
        Stubs.start()
    }

    @After
    fun endProcess() = endAppProcess()

    private fun start(firstLaunch: Boolean): MainActivity {
        if (!firstLaunch) {
            ApplicationProvider.getApplicationContext<Context>()
                .getSharedPreferences(MainActivity::class.java.name, Context.MODE_PRIVATE).edit().putBoolean("FirstLaunch", false).commit()
        }
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun waitForText(text: String) = waitUntil { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /** Runs the main looper and frames while the app's background work answers, up to 10 s. */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            ShadowLooper.idleMainLooper()
            compose.mainClock.advanceTimeBy(100)
            Thread.sleep(20)
        }
    }

    @Test
    fun theStartReachesHomeWithItsTabs() {
        val activity = start(firstLaunch = false)
        tabs.forEach { waitForText(it) }
        assertEquals("home", activity.navController.currentDestination?.route)
        compose.onNodeWithText("Buy").performClick()
        compose.waitForIdle()
        assertEquals("buyBase?buySubTab={buySubTab}", activity.navController.currentDestination?.route)
    }

    @Test
    fun firstLaunchShowsOnboardingAndSkippingItLandsOnHome() {
        val activity = start(firstLaunch = true)
        waitForText("Welcome to the New MIVARIO Mobile App!")
        assertTrue(compose.onAllNodes(hasText("Home")).fetchSemanticsNodes().isEmpty())
        compose.onNodeWithText("No Thanks, Skip Tour").performClick()
        tabs.forEach { waitForText(it) }
        assertEquals("home", activity.navController.currentDestination?.route)
    }

    @Test
    fun aRemoteConfigAskingForANewerVersionShowsTheForceUpdateScreen() {
        FlatServer.setRemoteConfig("forceUpdateAndroidVersion", "3.3.0")
        BaseKMPViewModel.refreshAll(RemoteConfigVM.instance)
        try {
            val activity = start(firstLaunch = false)
            waitForText("Update Now")
            assertTrue(compose.onAllNodes(hasText("Schedules")).fetchSemanticsNodes().isEmpty())
            compose.onNodeWithText("Update Now").performClick()
            val store = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, store.action)
            assertEquals("https://play.google.com/store/apps/details?id=org.mivario.mobile", store.dataString)
        } finally {
            FlatServer.setRemoteConfig("forceUpdateAndroidVersion", "3.0.0")
            BaseKMPViewModel.refreshAll(RemoteConfigVM.instance)
            waitUntil { !RemoteConfigVM.currentState.shouldForceUpdateAndroid("3.2.9") }
        }
    }

    @Test
    fun theDeviceRegistersWithTheKeyServer() {
        start(firstLaunch = false)
        waitUntil { KeyServiceCache.current.deviceIsRegistered }
    }
}

/**
 * Android starts MivarioApplication once a process, and the dorrono SDK it creates installs the
 * process's default EventBus then; Robolectric starts an application a test in one JVM, so the bus
 * goes with the test, as it would with the process.
 */
internal fun endAppProcess() {
    org.greenrobot.eventbus.EventBus::class.java.getDeclaredField("defaultInstance").apply {
        isAccessible = true
        set(null, null)
    }
}
