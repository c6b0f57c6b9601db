/*
 * Runs the trip planner on HomeTest's start: a place near here lists trips, a plan from Love Park
 * to Ridge Park shows its empty state, and typing two letters then clearing them sends no
 * autocomplete request.
 */
package org.mivario.mobile.multiplatform.android.screen.home

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.mivario.stubs.Stubs

class TripPlannerTest : HomeTest() {
    /**
     * Taps the first node with the pick's text, since the field holding the typed words can carry
     * that text too.
     */
    private fun search(field: String, text: String, pick: String) {
        type(field, text)
        tap(pick, first = true)
    }

    @Test
    fun aTripFromHereToAPlaceFoundByItsNameListsItineraries() {
        tap("Plan your trip to...")
        search("Plan your trip to...", "Art", "Art Museum")
        // Within walking distance, so a walk is always among the options.
        await("Trips Leaving Now")
        assertFalse(shows("No Trip Results"))
    }

    @Test
    fun aPlanWithNoResultShowsItsEmptyState() {
        tap("Plan your trip to...")
        search("Plan your trip to...", "Ridge Park", "Ridge Park")
        tap("Starting Point")
        search("Starting Point", "Love Park", "Love Park")
        await("No Trip Results")
    }

    @Test
    fun anEmptyOrShortSearchAsksTheServerNothing() {
        tap("Plan your trip to...")
        val before = Stubs.requests().count { it.contains("autocomplete") }
        type("Plan your trip to...", "Lo")
        // The field is found by the text it now shows.
        type("Lo", "")
        assertTrue(shows("Add Now"))
        assertFalse(Stubs.requests().count { it.contains("autocomplete") } > before)
    }
}
