/*
 * Shows one nearby transit stop as a clickable card listing its next departures of the selected
 * route modes. BuildUI converts the stop's distance to miles, filters its stop times by mode and
 * picks the first two. It hands all of these to NearbyStopTileContent, which lays out the stop
 * details beside those departures. The map flag only changes the inner padding, and the click is
 * forwarded unchanged to the caller.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import org.mivario.mobile.multiplatform.android.theme.body4
import org.mivario.mobile.multiplatform.android.theme.realtimeGreen
import org.mivario.mobile.multiplatform.android.util.ComposeUtils
import org.mivario.mobile.multiplatform.android.util.FontUtils.bold
import org.mivario.mobile.multiplatform.platform.StringResources
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.api.otp.dto.NearbyStop
import org.mivario.mobile.multiplatform.api.otp.dto.Stoptime
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.RouteType

/**
 * Implements AnalyticsLoggable, but the code here makes no logging calls.
 */
class NearbyStopTile : AnalyticsLoggable {

    /**
     * Every value the tile shows is recomputed from the arguments on each recomposition; no state
     * is kept between calls.
     */
    @Composable
    fun BuildUI(
        nearbyStop: NearbyStop,
        filteredModes: List<RouteType>,
        displayedOnMap: Boolean = false,
        onClick: () -> Unit = {},
    ) {
        // Multiplying by 1.0 turns the stop's distance into a Double before the meters-to-miles
        // conversion.
        val miles: Double = Utils.metersToMiles(nearbyStop.distance * 1.0)
        val filteredStopTimes: List<Stoptime> = nearbyStop.filteredStopTimes(filteredModes)
        // The first two filtered departures, each null when the list is too short; with one
        // departure, stopTime1 is null and only one row is drawn.
        val stopTime0: Stoptime? = filteredStopTimes.firstOrNull()
        val stopTime1: Stoptime? = filteredStopTimes.getOrNull(1)

        Card(
            modifier = Modifier
                .padding(horizontal = 20.dp, vertical = 8.dp)
                .clickable { onClick() },
            elevation = 4.dp,
        ) {
            // The full filtered list is passed only so the content can tell when no departures
            // remain.
            NearbyStopTileContent(displayedOnMap, nearbyStop, miles, filteredStopTimes, stopTime0, stopTime1)
        }
    }

    @Preview
    @Composable
    fun BuildUIPreview() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Each mock stop is drawn with and without the map flag so both padding sizes can be
            // compared.
            BuildUI(NearbyStop.mockNRGStop, filteredModes = listOf(RouteType.METRO), false)
            BuildUI(NearbyStop.mockNRGStop, filteredModes = listOf(RouteType.METRO), true)

            BuildUI(NearbyStop.mockRoute17Stop, filteredModes = listOf(RouteType.METRO, RouteType.BUS), false)
            BuildUI(NearbyStop.mockRoute17Stop, filteredModes = listOf(RouteType.METRO, RouteType.BUS), true)
        }
    }
}

/**
 * The tile's body: the stop (name, distance, modes) beside its next two departures of the
 * filtered modes, each with its route and arrival time; a stop with none says so.
 */
@Composable
internal fun NearbyStopTileContent(
    displayedOnMap: Boolean,
    nearbyStop: NearbyStop,
    miles: Double,
    filteredStopTimes: List<Stoptime>,
    stopTime0: Stoptime?,
    stopTime1: Stoptime?,
) {
    // The minimum intrinsic height lets both sides share the taller side's height.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .padding(if (displayedOnMap) 12.dp else 16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Weight 1 gives the stop details all the width the departures column leaves free.
        Box(Modifier.weight(1f)) { NearbyStopTileBuildUIContent(nearbyStop, miles)() }
        Column(horizontalAlignment = Alignment.End, verticalArrangement = Arrangement.spacedBy(6.dp)) {
            // With an empty list, only this text is shown, because the loop below then has nothing
            // to draw.
            if (filteredStopTimes.isEmpty()) {
                Text(
                    text = StringResources.getString("noMoreTrips"),
                    color = MaterialTheme.colors.onSurface,
                    style = MaterialTheme.typography.body4
                )
            }
            // listOfNotNull drops missing departures, so zero, one or two rows appear.
            listOfNotNull(stopTime0, stopTime1).forEach { stopTime ->
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    // The route tile is drawn only when both the trip and its route are present.
                    stopTime.trip?.route?.let { route -> with(ComposeUtils) { route.GenerateTile(height = 24) } }
                    // Realtime arrivals are drawn in the realtime green colour, and all other
                    // arrivals use onSurface.
                    Text(
                        text = stopTime.arrivalDisplay,
                        color = if (stopTime.isRealtime) MaterialTheme.colors.realtimeGreen else MaterialTheme.colors.onSurface,
                        style = MaterialTheme.typography.subtitle2.bold()
                    )
                }
            }
        }
    }
}
