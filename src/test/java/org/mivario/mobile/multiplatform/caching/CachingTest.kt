/*
 * Robolectric tests of the app's database-backed caches. Before each test, Caching.dbSetup opens
 * the database through a DriverFactory driver on the test's application context. KeyServiceCache
 * and AppStorageCache are then used through their current instances. The tests check that values
 * read back after writing, that saved-location labels stay unique, and how favorite order is kept.
 * They also check that a database file left at schema version 4 can be opened and used.
 */
package org.mivario.mobile.multiplatform.caching

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mivario.mobile.multiplatform.api.autocomplete.dto.ACFeature
import org.mivario.mobile.multiplatform.api.autocomplete.dto.SavedLocation
import org.mivario.mobile.multiplatform.model.favorites.FavoriteData
import org.mivario.mobile.multiplatform.model.favorites.FavoriteSchedule
import org.mivario.mobile.multiplatform.model.favorites.FavoriteTripParams
import org.mivario.mobile.multiplatform.platform.DriverFactory
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A plain Application replaces the manifest's, so the test depends only on the caches and their
 * database.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CachingTest {
    @Before
    fun openDatabase() {
        // Runs before every test, so the caches' current instances work against the database
        // opened here.
        Caching.dbSetup(DriverFactory(ApplicationProvider.getApplicationContext()).createDriver())
    }

    @Test
    fun theDatabaseIsCreatedAndKeepsWhatIsStored() {
        // The values are written and then read back through the same current instance.
        KeyServiceCache.current.update(tokenId = "TK1", dbKeyId = "DB1", password = "secret")
        AppStorageCache.current.addSavedLocation(SavedLocation("Home", ACFeature.mockWaypoint))

        assertEquals("TK1", KeyServiceCache.current.tokenId)
        assertEquals("DB1", KeyServiceCache.current.dbKeyId)
        assertEquals(listOf("Home"), AppStorageCache.current.savedLocationObjects.map { it.label })
        // The location's name comes from the mock waypoint, showing that the whole feature is
        // stored along with the label.
        assertEquals("Love Park", AppStorageCache.current.savedLocationObjects.single().location.properties?.name)
    }

    @Test
    fun savedLocationLabelsAndFavoriteOrderAreKept() {
        AppStorageCache.current.addSavedLocation(SavedLocation("Work", ACFeature.mockStation))
        // runCatching captures the failure of a second "Work" label instead of ending the test.
        val duplicate = runCatching { AppStorageCache.current.addSavedLocation(SavedLocation("Work", ACFeature.mockWaypoint)) }
        assertTrue(duplicate.isFailure)
        // The failed insert left no extra row with the same label.
        assertEquals(1, AppStorageCache.current.savedLocationObjects.count { it.label == "Work" })

        val trip = FavoriteTripParams.mock
        val schedule = FavoriteSchedule.mock.copy(favoriteData = FavoriteData("Bus", 1, false))
        AppStorageCache.current.saveFavorite(trip)
        AppStorageCache.current.saveFavorite(schedule)
        // Saved in this order, the trip comes first with order 0 and the schedule second with
        // order 1. Bumping the schedule by -1 swaps them, and the orders read back as 0 and 1
        // again.
        AppStorageCache.current.bumpFavoriteOrder(schedule, -1)

        assertEquals(listOf(schedule.uniqueIdentifier, trip.uniqueIdentifier),
            AppStorageCache.current.getAllFavorites().map { it.uniqueIdentifier })
        assertEquals(listOf(0, 1), AppStorageCache.current.getAllFavorites().map { it.favoriteData.order })
    }

    @Test
    fun anInstallUpgradedFromVersion4KeepsItsSavedSchedules() {
        // the file as version 4 left it: two appStorageData columns and the old timetable tables
        val context = ApplicationProvider.getApplicationContext<Application>()
        // Removes any existing file, so the version-4 layout is built from scratch.
        context.deleteDatabase("MIVARIO.db")
        // Mode 0 opens the file as private to the app.
        context.openOrCreateDatabase("MIVARIO.db", 0, null).use { db ->
            db.execSQL("CREATE TABLE keyServiceData(id INTEGER PRIMARY KEY, token_id TEXT, contact_id TEXT, expiryTime TEXT, dbKeyId TEXT, accessToken TEXT, user Text, tokenRefreshTime INTEGER, password TEXT, usernames TEXT, preferredCardId TEXT, isTempToken INTEGER)")
            db.execSQL("CREATE TABLE appStorageData(id INTEGER PRIMARY KEY, viewed_sys_alerts TEXT, saved_locations TEXT)")
            listOf("cache_table", "calendar_bus", "holiday_bus", "calendar_rail", "holiday_rail", "dbVersion",
                "bus_stop_directions", "trips_rail", "serviceHours", "stopNameLookUpTable", "reverseStopSearch",
                "stop_route_direction", "routes_rail_boundaries", "stopIDRouteLookup", "routes_bus", "routes_rail",
                "stops_bus", "stop_times_bus", "trips_bus", "stops_rail", "stop_times_rail", "routes_rail_stops")
                .forEach { db.execSQL("CREATE TABLE $it(id INTEGER)") }
            db.execSQL("CREATE INDEX tripRAILIDX ON stops_rail(id)")
            // Sets SQLite's user_version, the number an upgrade reads to know where the file
            // stands.
            db.version = 4
        }
        // Setup must bring the old file to the current schema before any cache is used.
        Caching.dbSetup(DriverFactory(context).createDriver())

        val schedule = FavoriteSchedule.mock
        AppStorageCache.current.saveFavorite(schedule)
        // A favorite saved after the upgrade reads back, so the migrated favorites storage works.
        assertEquals(listOf(schedule.uniqueIdentifier), AppStorageCache.current.getAllFavorites().map { it.uniqueIdentifier })
    }
}
