/*
 * Accepts today or any later date, judged against the device's current local date.
 */
package org.mivario.mobile.multiplatform.android.screen.home

import java.time.LocalDate

internal object TripPlannerResultsViewBuildUI7 : (LocalDate) -> Boolean {

    override fun invoke(date: LocalDate): Boolean {
        return date == LocalDate.now() || date.isAfter(LocalDate.now())
    }
}
