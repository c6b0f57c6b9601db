/*
 * Holds a route and two stops and calls ArrivalsVM.update with them when invoked, so the update
 * can be passed around as a no-argument callback.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules

import org.mivario.mobile.multiplatform.api.flatS3.dto.Stop
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.model.arrivals.ArrivalsVM

/**
 * Callback that triggers [ArrivalsVM.update] for the selected route and stops.
 */
internal class ArrivalsUpdateAction(
    arrivalsVM: ArrivalsVM,
    route: Route?,
    startingStop: Stop?,
    endingStop: Stop?,
) : () -> Unit {
    private val arrivalsVM: ArrivalsVM = arrivalsVM
    private val route: Route? = route
    private val startingStop: Stop? = startingStop
    private val endingStop: Stop? = endingStop

    override fun invoke() {
        // The update runs only when both route and starting stop are non-null; the ending stop may
        // be null and is passed through unchanged.
        val route = this.route ?: return
        val startingStop = this.startingStop ?: return
        this.arrivalsVM.update(route, startingStop, this.endingStop)
    }
}
