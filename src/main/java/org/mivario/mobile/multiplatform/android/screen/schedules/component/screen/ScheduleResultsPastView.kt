/*
 * Shows the arrivals of a route that have already happened today: a centered header with a
 * localized "earlier today" label and the current date, then a pull-to-refresh area holding the
 * list. All data comes from the passed ArrivalsViewState. Its adjusted past arrivals, error flag
 * and empty-state text go straight to the list view, and its loading flag drives the refresh
 * indicator. Refreshing only calls the given callback, so new data appears once the caller
 * supplies a new state.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules.component.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import org.mivario.mobile.multiplatform.android.component.reusable.view.PullToRefreshLayout
import org.mivario.mobile.multiplatform.android.theme.neutralGray60
import org.mivario.mobile.multiplatform.android.theme.subtitle3
import org.mivario.mobile.multiplatform.api.flatS3.dto.Stop
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.dateTimeUtils
import org.mivario.mobile.multiplatform.model.arrivals.ArrivalsViewState
import org.mivario.mobile.multiplatform.platform.StringResources

class ScheduleResultsPastView : AnalyticsLoggable {
    @Composable
    fun BuildUI(
        route: Route,
        endingStop: Stop?,
        arrivalsState: ArrivalsViewState,
        refresh: () -> Unit,
    ) {
        // Read once per composition and passed to the list unchanged; this screen does no
        // filtering or sorting of its own.
        val pastArrivals = arrivalsState.adjustedPastArrivals

        Column(
            Modifier.fillMaxSize()
        ) {

            // Header row with the current date
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colors.background)
                    .padding(
                        vertical = 14.dp,
                        horizontal = 0.dp
                    ),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // The date is formatted again on each recomposition, so after midnight it changes
                // only when something triggers a recomposition.
                Text(
                    text = "${StringResources.getString("earlierToday")} • ${dateTimeUtils.getFormattedCurrentDate()}",
                    color = MaterialTheme.colors.neutralGray60,
                    style = MaterialTheme.typography.subtitle3
                )
            }

            // The indicator follows arrivalsState.isLoading, not the gesture, so it stays visible
            // until the caller's state reports loading as finished.
            PullToRefreshLayout(
                modifier = Modifier.fillMaxSize(),
                isLoading = arrivalsState.isLoading,
                onRefresh = {
                    refresh()
                },
            ) {
                // Fully qualified because the list view has the same simple name as this class.
                // endingStop may be null and is passed on as is.
                org.mivario.mobile.multiplatform.android.screen.schedules.component.view.ScheduleResultsPastView().BuildUI(
                    modifier = Modifier
                        .weight(1f)
                        .padding(
                            horizontal = 20.dp
                        ),
                    arrivals = pastArrivals,
                    route = route,
                    stop = endingStop,
                    showError = arrivalsState.showError,
                    emptyString = arrivalsState.emptyString
                )
            }
        }
    }
}
