package org.mivario.mobile.multiplatform.android.screen.home

import org.junit.Assert.assertTrue
import org.junit.Test

class SavedLocationsTest : HomeTest() {
    @Test
    fun aHomeLocationIsSavedFromThePlannerAndKeptAcrossARestart() {
        tap("Plan your trip to...")
        tap("Add Now")
        type("Home Address", "Art")
        assertTrue(await("Art Museum"))
        tap("Art Museum")
        tap("Save Location")
        tap("Close")

        restart()
        tap("Plan your trip to...")
        assertTrue(await("Art Museum"))
    }
}
