/*
 * Handles taps on a schedule's favorite toggle, invoked with the toggle's new state and the toggle
 * itself. Each tap first logs an analytics event, then either opens a bottom sheet for saving the
 * favorite or removes the currently saved schedule through HomeState. Route and stops are fixed at
 * construction, while direction and the saved schedule are MutableState holders read at tap time.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.actions.ActionItemToggle
import org.mivario.mobile.multiplatform.android.screen.home.state.HomeState
import org.mivario.mobile.multiplatform.api.flatS3.dto.Stop
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.Direction
import org.mivario.mobile.multiplatform.model.favorites.FavoriteSchedule

class FavoriteButtonClickHandler(
    private val direction: MutableState<Direction?>,
    private val route: Route?,
    private val startingStop: Stop?,
    private val scheduleResultsView: ScheduleResultsView,
    private val endingStop: Stop?,
    private val localActivity: MainActivity,
    private val currentSavedSchedule: MutableState<FavoriteSchedule?>,
    private val coroutineScope: CoroutineScope
) : (Boolean, ActionItemToggle) -> Unit {
    override fun invoke(isFavorite: Boolean, toggle: ActionItemToggle) {
        // Direction, route and starting stop must all be non-null; if any is missing the tap does
        // nothing, not even logging.
        direction.value?.let {
            // With no ending stop, endStopId is logged as the string "null", because toString on a
            // null receiver returns that text.
            route?.let { route_info ->
                startingStop?.let { starting_stop ->
                    scheduleResultsView.logEvent(
                        AnalyticsEvent.SCHEDULES_FAVORITE_TAP,
                        AnalyticsEvent.schedulesFavoriteParams(
                            routeId = route_info.route_id,
                            direction = it.asDirectionID.toString(),
                            startStopId = starting_stop.stop_id.toString(),
                            endStopId = endingStop?.stop_id.toString(),
                        )
                    )
                    // A true isFavorite opens the save sheet; false removes currentSavedSchedule,
                    // and does nothing if that state holds null.
                    if (isFavorite) {
                        // The content is installed before showBottomSheet so the sheet opens with
                        // this route, direction and stops; toggle is passed along only in this
                        // branch.
                        localActivity.bottomSheetContent.value = { entry ->
                            FavoriteSheetContent(
                                route_info,
                                it,
                                starting_stop,
                                endingStop,
                                coroutineScope,
                                localActivity,
                                toggle
                            )(entry)
                        }
                        localActivity.showBottomSheet()
                    } else currentSavedSchedule.value?.let { it ->
                        HomeState.removeFavorite(
                            localActivity,
                            it
                        )
                    }
                }
            }
        }
    }
}
