package org.mivario.mobile.multiplatform.android.screen.home.component.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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

class NearbyStopTile : AnalyticsLoggable {

    @Composable
    fun BuildUI(
        nearbyStop: NearbyStop,
        filteredModes: List<RouteType>,
        displayedOnMap: Boolean = false,
        onClick: () -> Unit = {},
    ) {
        // Multiplying by 1.0 widens the distance to a Double before the conversion to miles.
        val miles: Double = Utils.metersToMiles(nearbyStop.distance * 1.0)
        val filteredStopTimes: List<Stoptime> = nearbyStop.filteredStopTimes(filteredModes)
        // Both stop times are null when no stop time matches the filtered modes, and the second is
        // null when only one matches, so the content has to handle either being missing.
        val stopTime0: Stoptime? = filteredStopTimes.firstOrNull()
        val stopTime1: Stoptime? = filteredStopTimes.getOrNull(1)

        // Padding comes before clickable, so the outer margin around the card does not respond to
        // taps.
        Card(
            modifier = Modifier
                .padding(horizontal = 20.dp, vertical = 8.dp)
                .clickable { onClick() },
            elevation = 4.dp,
        ) {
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
            // Each mock stop is previewed both off and on the map.
            BuildUI(NearbyStop.mockNRGStop, filteredModes = listOf(RouteType.METRO), false)
            BuildUI(NearbyStop.mockNRGStop, filteredModes = listOf(RouteType.METRO), true)

            BuildUI(NearbyStop.mockRoute17Stop, filteredModes = listOf(RouteType.METRO, RouteType.BUS), false)
            BuildUI(NearbyStop.mockRoute17Stop, filteredModes = listOf(RouteType.METRO, RouteType.BUS), true)
        }
    }
}
