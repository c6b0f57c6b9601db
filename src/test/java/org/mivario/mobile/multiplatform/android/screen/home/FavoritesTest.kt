/*
 * Robolectric UI tests for Home's favorites. Each test saves a trip or a station through the
 * screens, using the tap, type, await and waitUntil helpers inherited from HomeTest. It then
 * checks the favorite's tile, the alert subscription the stub notification server holds, or
 * whether a reorder or deletion survives a restart. The two save helpers always end on Home or its
 * Favorites tab, so each test's checks start there.
 */
package org.mivario.mobile.multiplatform.android.screen.home

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.mivario.stubs.ShadowFirebaseMessaging
import org.mivario.stubs.Stubs
import org.robolectric.annotation.Config
import java.net.URL
import java.time.LocalTime
import java.time.ZoneId

/** On a phone's screen: the favorite's sheet runs taller than Robolectric's default 470dp. */
@Config(
    qualifiers = "w411dp-h891dp",
    shadows = [ShadowFirebaseMessaging::class],
    instrumentedPackages = ["com.google.firebase.messaging"]
)
/**
 * The Firebase messaging package is instrumented so that ShadowFirebaseMessaging can stand in for
 * its classes under Robolectric.
 */
class FavoritesTest : HomeTest() {
    /** Plans a trip to the Art Museum (in walking reach, so a trip is there at any hour) and saves it as a favorite under the name, back on Home. */
    private fun saveTripToTheMuseum(name: String) {
        tap("Plan your trip to...")
        type("Plan your trip to...", "Art")
        tap("Art Museum", first = true)
        // The favorite button is tapped only once the results have loaded.
        await("Trips Leaving Now")
        tap("Mark Trip as Favorite")
        type("Your Favorite Trip Name", name)
        tap("Save")
        // Ends back on Home, which is where every caller's checks begin.
        tap("Home")
    }

    @Test
    fun aTripSavedAsFavoriteShowsOnHomeWithItsNextTripAndItsAlertsAreSubscribed() {
        saveTripToTheMuseum("To the museum")
        await("To the museum")
        await("Your Current Location to Art Museum")
        // one walk at night, the walk and the rides by day
        waitUntil("the tile's trips") { shows("1 trip option") || shows("Shortest of", substring = true) }

        // The notification server keeps this device's subscription with the sheet's window.
        val kept = URL(Stubs.start() + "/notifications.transit.example/subscriptions?device_id=" + app.get().adInfo!!.id).readText()
        // The raw response is searched as text, so the check passes whatever field order the
        // server writes, but only if the device token and the 08:00:00 start time both appear.
        assertTrue(kept.contains("device-token") && kept.contains("\"start_time\":\"08:00:00\""))
    }

    /** Opens the stop near the phone from Nearby and saves it as a favorite station, back on Home's Favorites. */
    private fun saveStationNearby(name: String) {
        tap("Nearby")
        tap(name)
        tap("Mark Station as Favorite")
        tap("Save Favorite Station")
        // Leaves the station screen so the Favorites tab on Home can be tapped.
        app.get().onBackPressedDispatcher.onBackPressed()
        tap("Favorites")
    }

    @Test
    fun aStationSavedFromNearbyShowsOnFavoritesWithItsNextDepartures() {
        saveStationNearby("34th St Station")
        await("34th St Station")
        // the Market Line's last trips leave before midnight
        val late = LocalTime.now(ZoneId.of("America/New_York")) > LocalTime.of(23, 30)
        // `&&` binds tighter than `||`. At 23:45 New York time, late is true and either text
        // passes. At 14:00, only "Next" does.
        waitUntil("the tile's next departures") { shows("Next") || late && shows("No more trips today") }
    }

    @Test
    fun aFavoriteMovedUpKeepsItsPlaceAfterARestart() {
        saveStationNearby("40th St Portal")
        // Saved in this order, the trolley stop starts below the portal.
        saveStationNearby("22nd St Trolley Stop")
        tap("Edit")
        tap("Order Up")
        tap("Done Editing")

        // After the restart, the order can only come from what was stored.
        restart()
        tap("Favorites")
        await("40th St Portal")
        // The range starts at 0, so a missing trolley stop (index -1) also fails the check.
        assertTrue(texts().indexOf("22nd St Trolley Stop") in 0 until texts().indexOf("40th St Portal"))
    }

    @Test
    fun aDeletedFavoriteStaysGoneAfterARestart() {
        saveTripToTheMuseum("To the museum")
        tap("Edit")
        tap("Delete Favorite")
        tap("Done Editing")

        restart()
        tap("Favorites")
        await("No Favorites Saved")
        // The empty-state text alone would not prove the named trip was removed.
        assertFalse(shows("To the museum"))
    }
}
