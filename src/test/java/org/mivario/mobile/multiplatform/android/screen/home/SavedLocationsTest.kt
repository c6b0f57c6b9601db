/*
 * Saves a home address picked from the planner's search, then checks that it survives a restart.
 */
package org.mivario.mobile.multiplatform.android.screen.home

import org.junit.Test

class SavedLocationsTest : HomeTest() {
    @Test
    fun aHomeLocationIsSavedFromThePlannerAndKeptAcrossARestart() {
        tap("Plan your trip to...")
        tap("Add Now", first = true)
        type("Home Address", "Art")
        await("Art Museum")
        tap("Art Museum")
        tap("Save Location")
        tap("Close")

        // restart rebuilds the activity, and launch reloads favorites from storage as a new
        // process would.
        restart()
        tap("Plan your trip to...")
        await("Art Museum", substring = true)
    }
}
