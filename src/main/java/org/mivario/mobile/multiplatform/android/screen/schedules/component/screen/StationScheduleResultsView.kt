/*
 * Shows one stop's arrivals for a selected date, reading state from a StopArrivalsVM and wrapping
 * the list in a pull-to-refresh layout. The collected state drives both the list contents and the
 * loading indicator. A refresh logs an analytics event and asks the view model to reload, and the
 * list recomposes when new state is emitted.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules.component.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import org.mivario.mobile.multiplatform.android.component.reusable.view.PullToRefreshLayout
import org.mivario.mobile.multiplatform.android.screen.schedules.component.view.ScheduleStationResultsList
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.arrivals.StopArrivalsVM

class StationScheduleResultsView : AnalyticsLoggable {
    /**
     * Because vm defaults to viewModel(), callers in the same ViewModelStoreOwner get one shared
     * instance unless they pass their own.
     */
    @Composable
    fun BuildUI(gtfsId: String, stopName: String, selectedDate: String, vm: StopArrivalsVM = viewModel()) {

        // collectAsState recomposes this function each time vm.state emits a new value.
        val arrivalState by vm.state.collectAsState()

        // Past arrivals first, followed by upcoming ones
        val list = arrivalState.adjustedPastArrivals + arrivalState.adjustedArrivals

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colors.surface),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The refresh reloads using the stop ids stored in the current state rather than
            // gtfsId, so it repeats the last query.
            PullToRefreshLayout(
                modifier = Modifier.fillMaxSize(),
                isLoading = arrivalState.isLoading,
                onRefresh = {
                    logEvent(AnalyticsEvent.STATION_REFRESH)
                    vm.update(arrivalState.stopIdsString, stopName)
                }) {
                // The past-arrival count marks where upcoming arrivals begin in list; for example,
                // 3 past and 5 upcoming give 8 items, with index 3 as the first upcoming.
                ScheduleStationResultsList().BuildUI(
                    Modifier
                        .weight(1F)
                        .padding(horizontal = 20.dp),
                    gtfsId,
                    list,
                    selectedDate,
                    arrivalState.adjustedPastArrivals.size,
                    arrivalState.adjustedArrivals.isNotEmpty()
                );

            }
        }
    }

}
