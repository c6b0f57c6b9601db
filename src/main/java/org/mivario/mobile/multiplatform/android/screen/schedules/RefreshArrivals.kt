/*
 * Packages one arrivals refresh as a no-argument function: it returns early without a route and
 * starting stop, otherwise logs a refresh event on the view and updates the arrivals view model.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules

import org.mivario.mobile.multiplatform.api.flatS3.dto.Stop
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.arrivals.ArrivalsVM

internal class RefreshArrivals(
    val route: Route?,
    val startingStop: Stop?,
    val view: SchedulesMapView,
    val arrivalsVM: ArrivalsVM,
    val endingStop: Stop?,
) : () -> Unit {
    /**
     * Lets the instance act as a () -> Unit callback that runs refresh().
     */
    override fun invoke() = refresh()

    fun refresh() {
        // Nothing to refresh until both a route and a starting stop are chosen
        if (arrayOf(route, startingStop).any { it == null }) return
        listOfNotNull(route, startingStop)
        view.logEvent(AnalyticsEvent.SCHEDULES_MAP_REFRESH)
        // The !! assertions depend on the guard's early return; endingStop may still be null.
        arrivalsVM.update(
            route!!,
            startingStop!!,
            endingStop,
        )
    }
}
