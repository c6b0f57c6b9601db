/*
 * Swaps a schedule's start and end stops, mapping each to its counterpart on the route's opposite
 * direction through stopsVM.getReverseStop. The new stop ids are written to the shared
 * MutableState holders, arrivals are refreshed through ArrivalsVM, an analytics event is logged,
 * and the direction state is reversed last. A null route makes the tap do nothing.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules

import androidx.compose.runtime.MutableState
import org.mivario.mobile.multiplatform.android.util.DataUtils
import org.mivario.mobile.multiplatform.api.flatS3.dto.Stop
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.Direction
import org.mivario.mobile.multiplatform.model.arrivals.ArrivalsVM
import org.mivario.mobile.multiplatform.android.util.DataUtils.reverse

class SwapButtonClickHandler(
    private val route: Route?,
    private val scheduleResultsView: ScheduleResultsView,
    private val startingStop: Stop?,
    private val direction: MutableState<Direction?>,
    private val endingStop: Stop?,
    private val startingStopId: MutableState<Int?>,
    private val arrivalsVM: ArrivalsVM,
    private val endingStopId: MutableState<Int?>
) : () -> Unit {
    override fun invoke() {
        route?.let {
            // Both lookups receive the direction as it stands before the reversal at the end.
            val replacement_starting_stop: Stop? = scheduleResultsView.stopsVM.getReverseStop(
                it,
                startingStop,
                direction.value
            )
            val replacement_ending_stop: Stop? = scheduleResultsView.stopsVM.getReverseStop(
                it,
                endingStop,
                direction.value
            )

            if (endingStop == null) { // no ending stop: only the starting stop is reversed
                // If the lookup fails the starting stop id becomes null and arrivals are left
                // unchanged.
                startingStopId.value = replacement_starting_stop?.stop_id
                replacement_starting_stop?.let {
                    arrivalsVM.update(route, it, null)
                }
            } else {
                // Stops cross over: with start A and end B, the new start is B's counterpart and
                // the new end is A's.
                startingStopId.value = replacement_ending_stop?.stop_id
                endingStopId.value = replacement_starting_stop?.stop_id

                // Ids are written even when a lookup failed, but arrivals refresh only when both
                // counterparts exist.
                if (replacement_ending_stop != null && replacement_starting_stop != null) {
                    arrivalsVM.update(
                        route, replacement_ending_stop, replacement_starting_stop
                    )
                }
            }

            scheduleResultsView.logEvent(AnalyticsEvent.SCHEDULES_SWAP_STOPS_TAP)
            // Must stay after the getReverseStop calls, which read direction.value as the pre-swap
            // direction.
            direction.reverse()
        }
    }
}
