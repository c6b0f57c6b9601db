/*
 * A suspend lambda that has the arrivals view model update arrivals for a route from a starting
 * stop, with an optional ending stop.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules

import kotlinx.coroutines.CoroutineScope
import org.mivario.mobile.multiplatform.api.flatS3.dto.Stop
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.model.arrivals.ArrivalsVM

class StartArrivalsUpdate(
    private val arrivalsVM: ArrivalsVM,
    private val route: Route?,
    private val startingStop: Stop?,
    private val endingStop: Stop?,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // Route and starting stop must be set before this runs, or the !! throws; ending stop may
        // stay null.
        arrivalsVM.update(route!!, startingStop!!, endingStop)
    }
}
