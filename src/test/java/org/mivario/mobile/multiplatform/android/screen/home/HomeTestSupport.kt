package org.mivario.mobile.multiplatform.android.screen.home

import android.Manifest
import android.location.Location
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.mivario.mobile.multiplatform.android.AppScreenTest
import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.endAppProcess
import org.mivario.mobile.multiplatform.android.screen.home.state.HomeState
import org.mivario.mobile.multiplatform.base.BaseKMPViewModel
import org.mivario.stubs.ShadowCameraUpdateFactory
import org.mivario.stubs.ShadowLocationServices
import org.mivario.stubs.Stubs
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The app as a user meets it: the stub servers, MainActivity past the first-launch tour, a
 * location near 34th St Station (granted), and taps, typing and reading through Compose. Text is
 * measured by the native graphics, as in the start command: the route badges size their text to
 * the badge, which legacy graphics (text without height) never lets settle.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    shadows = [ShadowLocationServices::class, ShadowCameraUpdateFactory::class],
    instrumentedPackages = ["com.google.android.gms.location", "com.google.android.gms.maps"]
)
abstract class HomeTest : AppScreenTest() {
    lateinit var app: ActivityController<MainActivity>

    @Before
    fun startHome() {
        Stubs.start()
        // Permissions are granted before launch, so the app never asks for location.
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // A spot near 34th St Station; Nearby and the walking-distance trips depend on it.
        ShadowLocationServices.here = Location("test").apply { latitude = 39.9560; longitude = -75.1915 }
        launch()
    }

    /** Ends the process: its activity goes first (its composition's statics with it). */
    @After
    fun endProcess() {
        // The activity is torn down before the process ends.
        app.pause().stop().destroy()
        endAppProcess()
    }

    /** Opens the app (again), the way Android starts it after it was closed. */
    fun launch() {
        // HomeState outlives the app here (one JVM): its favorites come from storage, as in a new process.
        BaseKMPViewModel.refreshAll(HomeState.favoritesVM)
        app = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Start-up gets time to finish before the tour is looked for.
        settle(3000)
        // The tour may not show, so it is skipped only when it is there.
        if (shows("No Thanks, Skip Tour")) tap("No Thanks, Skip Tour")
    }

    fun restart() {
        // Same teardown as the end of a test but without ending the process; launch reloads the
        // favorites from storage.
        app.pause().stop().destroy()
        launch()
    }
}
