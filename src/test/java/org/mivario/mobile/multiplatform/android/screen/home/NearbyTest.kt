/*
 * Drives the Nearby view from HomeTest's location near 34th St Station: departures are listed
 * first, then the map is filtered to Metro.
 */
package org.mivario.mobile.multiplatform.android.screen.home

import org.junit.Assert.assertTrue
import org.junit.Test

class NearbyTest : HomeTest() {
    @Test
    fun stopsNearbyShowTheirNextDeparturesAndTheExpandedMapFiltersThemByMode() {
        tap("Nearby")
        await("34th St Station")
        // Any text such as "5:10 pm" counts as a departure time.
        assertTrue(texts().any { it.matches(Regex("\\d+:\\d\\d [ap]m")) })

        // Only trains and trolleys stop within a mile of here.
        tap("Expand Map")
        tap("Metro")
        tap("Shrink Map")
        await("No MIVARIO Stations or Stops Found")
    }
}
