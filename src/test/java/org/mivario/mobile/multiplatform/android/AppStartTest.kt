/*
 * Starts MainActivity under Robolectric against the stub servers and checks where the start lands:
 * Home with its five tabs, with or without onboarding first, a forced-update screen when the
 * remote config asks for a newer version, and the device's registration with the Key server. start
 * decides whether onboarding appears by writing the FirstLaunch preference before the activity is
 * built. Every test ends with endAppProcess, so SDK state kept in statics does not carry over to
 * the next test in the same JVM.
 */
package org.mivario.mobile.multiplatform.android

import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Before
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

/** The start (splash, onboarding, Home with its tabs, forced update) and the device registration. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest : AppScreenTest() {
    /**
     * These are the bottom bar labels, awaited in this order by two tests.
     */
    private val tabs = listOf("Home", "Schedules", "Buy", "Help", "Account")

    @Before
    fun servers() {
        // Runs before each test, so the servers are up before any activity is built.
        Stubs.start()
    }

    @After
    fun endProcess() = endAppProcess()

    private fun start(firstLaunch: Boolean): MainActivity {
        // The flag is written only when onboarding should be skipped; with firstLaunch true the
        // preference stays unset. commit() stores it synchronously, before the activity reads it.
        if (!firstLaunch) {
            ApplicationProvider.getApplicationContext<Context>()
                .getSharedPreferences(MainActivity::class.java.name, Context.MODE_PRIVATE).edit().putBoolean("FirstLaunch", false).commit()
        }
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @Test
    fun theStartReachesHomeWithItsTabs() {
        val activity = start(firstLaunch = false)
        tabs.forEach { await(it) }
        // Routes are compared as the navigation graph's raw route patterns, placeholders included.
        assertEquals("home", activity.navController.currentDestination?.route)
        tap("Buy")
        assertEquals("buyBase?buySubTab={buySubTab}", activity.navController.currentDestination?.route)
    }

    @Test
    fun firstLaunchShowsOnboardingAndSkippingItLandsOnHome() {
        val activity = start(firstLaunch = true)
        await("Welcome to the New MIVARIO Mobile App!")
        assertFalse(shows("Home"))
        tap("No Thanks, Skip Tour")
        tabs.forEach { await(it) }
        assertEquals("home", activity.navController.currentDestination?.route)
    }

    @Test
    fun aRemoteConfigAskingForANewerVersionShowsTheForceUpdateScreen() {
        // 3.3.0 is above the 3.2.9 that the cleanup check and the About screen use; refreshAll
        // reloads the config so that MainActivity sees it when it starts.
        FlatServer.setRemoteConfig("forceUpdateAndroidVersion", "3.3.0")
        BaseKMPViewModel.refreshAll(RemoteConfigVM.instance)
        // The finally block restores 3.0.0 even when an assertion fails, and it waits until
        // RemoteConfigVM no longer forces an update, so later tests in this JVM start normally.
        try {
            val activity = start(firstLaunch = false)
            await("Update Now")
            assertFalse(shows("Schedules"))
            tap("Update Now")
            // The Update Now tap is seen only as the ACTION_VIEW intent it starts toward the store
            // page.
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
        // Registration is started by the app start alone; the test only waits for the cache to
        // report it.
        waitUntil { KeyServiceCache.current.deviceIsRegistered }
    }
}

/**
 * Android starts MivarioApplication once a process, and the dorrono SDK it creates installs the
 * process's default EventBus and keeps its state (organizations, database) in statics then;
 * Robolectric starts an application a test in one JVM, so they go with the test, as with the process.
 */
internal fun endAppProcess() = com.dorrono.ecsdk.TestSdk.reset()
