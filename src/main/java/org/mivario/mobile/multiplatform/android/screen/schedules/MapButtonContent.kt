/*
 * Draws the secondary map button for the schedule page. A tap logs an analytics event, opens the
 * map for the route and starting stop, and increments a tap counter. The fromFav flag chooses
 * between the home and schedules navigation helpers. The counter is a MutableState supplied by the
 * caller, so any composable that reads it sees the increment.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.painterResource
import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.component.reusable.view.Buttons
import org.mivario.mobile.multiplatform.android.screen.home.HomeNavigation
import org.mivario.mobile.multiplatform.api.flatS3.dto.Stop
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.Direction
import org.mivario.mobile.multiplatform.model.RoutesShared
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.model.RoutesShared.asDirection

/**
 * Lambda content used for the map button in the schedule page's subtitle buttons.
 */
internal class MapButtonContent(
    private val view: ScheduleResultsView,
    private val route: Route?,
    private val startingStop: Stop?,
    private val fromFav: Boolean,
    private val localActivity: MainActivity,
    private val endingStop: Stop?,
    private val count: MutableState<Int>,
) : @Composable (Buttons) -> Unit {
    @Composable
    override fun invoke(buttons: Buttons) {
        buttons.SecondaryAltButton(
            StringResources.getString("map"),
            icon = painterResource(R.drawable.ic_rocketship),
        ) {
            view.logEvent(AnalyticsEvent.SCHEDULES_MAP_TAP)
            // Navigation is skipped when the route or starting stop is null, but the event is
            // still logged and the counter still increases.
            if (route != null && startingStop != null) {
                // Both branches pass the same arguments. When asDirection returns null for the
                // starting stop's direction_id, OUTBOUND is used, and a null ending stop gives a
                // null end stop ID.
                if (fromFav) {
                    HomeNavigation.mapView(
                        localActivity,
                        route.routeTypeEnum,
                        route.route_id,
                        startingStop.stop_id,
                        startingStop.direction_id.asDirection()
                            ?: Direction.OUTBOUND,
                        endingStop?.stop_id
                    )
                } else {
                    SchedulesNavigation.mapView(
                        localActivity,
                        route.routeTypeEnum,
                        route.route_id,
                        startingStop.stop_id,
                        startingStop.direction_id.asDirection()
                            ?: Direction.OUTBOUND,
                        endingStop?.stop_id
                    )
                }
            }
            // Reads the current count through the delegate and writes it back plus one, so 3
            // becomes 4.
            val currentCount by count
            count.value = currentCount + 1
        }
    }
}
