package org.mivario.mobile.multiplatform.android.screen.home.component.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.sharp.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import org.mivario.mobile.multiplatform.android.theme.neutralGray60
import org.mivario.mobile.multiplatform.api.flatS3.dto.StationData
import org.mivario.mobile.multiplatform.api.otp.dto.TripLeg
import org.mivario.mobile.multiplatform.platform.StringResources

/**
 * The sheet of a trip's stations: for each stop where a ride begins or ends, its station
 * information (address, accessibility, elevators, parking, fares, sales office, connections).
 */
class MultipleStationsView {
    @Composable
    fun BuildUI(legs: List<TripLeg>, stationData: StationData, close: () -> Unit) {
        // Each stop once, in trip order; walking legs have no stops of their own.
        val stops = legs.filter { it.route != null }
            .flatMap { leg -> listOf(leg.from, leg.to).map { it to leg.route!! } }
            .filter { it.first.stopId != null }
            .distinctBy { it.first.stopId }
        Surface(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colors.background)
                    .verticalScroll(rememberScrollState())
            ) {
                Row(modifier = Modifier.fillMaxWidth().padding(14.dp)) {
                    Spacer(modifier = Modifier.weight(1f))
                    Icon(
                        imageVector = Icons.Sharp.Close,
                        contentDescription = "Close",
                        modifier = Modifier.size(24.dp).clickable { close() },
                        tint = MaterialTheme.colors.neutralGray60
                    )
                }
                Text(
                    StringResources.getString("stationInfo"),
                    modifier = Modifier.padding(horizontal = 22.dp).padding(top = 35.dp, bottom = 22.dp),
                    style = MaterialTheme.typography.h1
                )
                Column(modifier = Modifier.padding(horizontal = 22.dp)) {
                    stops.forEachIndexed { index, (place, route) ->
                        val stopId = place.stopId.toString()
                        StationView.BuildUI(
                            station = stationData.stationFor(stopId),
                            routes = listOf(route),
                            stopName = place.name ?: "",
                            stopId = stopId,
                            isLast = index == stops.lastIndex
                        )
                    }
                }
            }
        }
    }
}
