/*
 * Previews the station info view in a Column with one mock bus route and mock start and end stops.
 */
@file:JvmName("ScheduleResultsStationInfoViewKt")

package org.mivario.mobile.multiplatform.android.screen.schedules.component.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import org.mivario.mobile.multiplatform.android.screen.schedules.SchedulesNavigation
import org.mivario.mobile.multiplatform.api.flatS3.dto.Stop
import org.mivario.mobile.multiplatform.api.www3.dto.Route

@Composable
@Preview
fun ScheduleStationInfoPreview() {
    Column(modifier = Modifier) {
        // stationResultsFromMapView is not a results route, so isDetailsNav is false, and the
        // start id also fills the start name.
        ScheduleResultsStationInfoView().BuildUI(
            SchedulesNavigation.Routes.stationResultsFromMapView,
            listOf(Route.mockBusBlack),
            "${Stop.mockStartStop.stop_id}",
            "${Stop.mockStartStop.stop_id}",
            Stop.mockEndStop.stop_name,
            "${Stop.mockEndStop.stop_id}"
        )
    }
}
