/*
 * Builds the arrivals list for a chosen route, stop pair and date inside a pull-to-refresh
 * container, whose refresh logs an analytics event before calling the caller's refresh. Arrivals
 * from ArrivalsViewState are first grouped into per-day maps. For the selected date the code keeps
 * the release named for that date, falls back to a second day key when that leaves nothing, and
 * puts the previous day's trips timed at 2400 or later in front. When isToday holds it works on
 * the adjusted lists and renders ScheduleResultsNowView; otherwise it uses the plain arrivals and
 * renders ScheduleResultsGenericView.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules.component.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import java.time.Instant

import org.mivario.mobile.multiplatform.android.component.reusable.view.PullToRefreshLayout
import org.mivario.mobile.multiplatform.android.screen.schedules.component.view.ScheduleResultsGenericView
import org.mivario.mobile.multiplatform.android.screen.schedules.component.view.ScheduleResultsNowView
import org.mivario.mobile.multiplatform.android.util.DataUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.api.flatS3.dto.Stop
import org.mivario.mobile.multiplatform.api.www3.dto.Arrival
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.arrivals.ArrivalsViewState

import unnamed.AdjustedArrival
import org.mivario.mobile.multiplatform.android.util.DataUtils.getDailyArrivalDateString
import org.mivario.mobile.multiplatform.android.util.DataUtils.getDateArrivalDateString
import org.mivario.mobile.multiplatform.android.util.DataUtils.getPreviousDateString
import org.mivario.mobile.multiplatform.android.util.DataUtils.getTripUpdateDateString
import org.mivario.mobile.multiplatform.android.util.Utils.isToday

class ScheduleResultsUpcomingView : AnalyticsLoggable {
    /**
     * currentDateSelected.value is read during composition, so a date change recomposes this
     * against the new date; nothing is remembered, so both day maps are rebuilt on each
     * recomposition.
     */
    @Composable
    fun BuildUI(
        route: Route,
        startingStop: Stop,
        endingStop: Stop?,
        currentDateSelected: MutableState<Instant>,
        arrivalsState: ArrivalsViewState,
        refresh: () -> Unit
    ) {
        // Past and upcoming adjusted arrivals are joined so today's grouping covers the whole day,
        // with past ones first in each day list.
        val adjustedPastArrivalsAfterRefresh =
            arrivalsState.adjustedPastArrivals + arrivalsState.adjustedArrivals
        val lateNightScheduleMAp = arrivalsState.lateNightScheduleMAp
        // Groups by every entry of applicable_days, so one arrival can land in several lists: an
        // arrival with days [A, B] is added under both A and B, in input order.
        val endTimeArrivalMap = mutableMapOf<String, MutableList<AdjustedArrival>>()
        for (arrival in adjustedPastArrivalsAfterRefresh) {
            for (day in arrival.applicable_days) {
                // The first arrival seen for a day starts a new list; later ones append to it.
                if (endTimeArrivalMap[day] != null) {
                    endTimeArrivalMap[day]?.add(arrival)
                } else {
                    endTimeArrivalMap.put(day, mutableListOf(arrival))
                }
            }
        }

        val arrivals = arrivalsState.arrivals
        // Same grouping built from the plain arrivals, used only when the selected date is not
        // today.
        val arrivalsMap = mutableMapOf<String, MutableList<Arrival>>()
        for (arrival in arrivals) {
            for (day in arrival.applicable_days) {
                if (arrivalsMap[day] != null) {
                    arrivalsMap[day]?.add(arrival)
                } else {
                    arrivalsMap.put(day, mutableListOf(arrival))
                }
            }
        }

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // onRefresh logs SCHEDULES_RESULTS_REFRESH first, then hands off to the caller's
            // refresh.
            PullToRefreshLayout(
                modifier = Modifier.fillMaxSize(),
                isLoading = arrivalsState.isLoading,
                onRefresh = {
                    logEvent(
                        event = AnalyticsEvent.SCHEDULES_RESULTS_REFRESH
                    )
                    refresh()
                }
            ) {
                if (currentDateSelected.value.isToday()) {
                    // Regular trips keyed by getDateArrivalDateString; a missing key yields an
                    // empty list rather than null.
                    val adjustedRegularArrivals =
                        endTimeArrivalMap[currentDateSelected.value.getDateArrivalDateString()]?.toList()
                            ?: emptyList()
                    // Only the first arrival's applicabledays_to_releasename is consulted: its
                    // maps are narrowed to those holding the date key, and the first such map's
                    // value is the release name every other arrival is matched against.
                    val releaseName = adjustedRegularArrivals.firstOrNull()?.applicabledays_to_releasename?.filter { it.contains(currentDateSelected.value.getDateArrivalDateString()) }
                    val adjustedArrivals = adjustedRegularArrivals.filter {
                        // getValue cannot throw here because the filter above kept only maps
                        // containing this key. If no map matched, the comparison is against null
                        // and keeps only arrivals whose release_name is null.
                        it.release_name == releaseName?.firstOrNull()?.getValue(currentDateSelected.value.getDateArrivalDateString())
                    }
                    // These release-filtered past arrivals feed only pastCount, not the displayed
                    // list.
                    val adjustedPastArrivals = arrivalsState.adjustedPastArrivals.filter {
                        it.release_name == releaseName?.firstOrNull()?.getValue(currentDateSelected.value.getDateArrivalDateString())
                    }
                    // Second candidate list keyed by getDailyArrivalDateString, shown only when
                    // the release-filtered list is empty.
                    val adjustedSpecialArrivals =
                        endTimeArrivalMap[currentDateSelected.value.getDailyArrivalDateString()]?.toList()
                            ?: emptyList()
                    val previousDate = currentDateSelected.value.getPreviousDateString()
                    // Previous-day trips come from lateNightScheduleMAp here, not from the grouped
                    // map.
                    val previousRegularArrivals = lateNightScheduleMAp[previousDate]?.toList() ?: emptyList()
                    val previousReleaseName = previousRegularArrivals.firstOrNull()?.applicabledays_to_releasename?.filter { it.contains(previousDate) }
                    // Trips of the previous service day that depart after midnight
                    val previousArrivals = lateNightScheduleMAp[previousDate]?.filter {
                        // A kept trip must match the previous day's release, list previousDate,
                        // and have (departureTimeAsInt ?: 0) of at least 2400: 2415 is kept, 2359
                        // is dropped, and a null time counts as 0 and is dropped.
                        it.release_name == previousReleaseName?.firstOrNull()?.getValue(previousDate)
                    }?.filter { it.applicable_days.contains(previousDate) }
                        ?.filter { it.departureTimeAsInt ?: 0 >= 2400 } ?: emptyList()

                    // The daily-key list replaces the dated list only when release filtering left
                    // nothing; the two lists are never merged.
                    val filteredArrivalList = if (adjustedArrivals.isEmpty()) {
                        adjustedSpecialArrivals
                    } else {
                        adjustedArrivals
                    }
                    val finalArrivals = previousArrivals + filteredArrivalList
                    // pastCount adds filtered past arrivals and previous-day late trips.
                    // arrivalsLoaded checks the unfiltered adjustedArrivals, so it can be true
                    // while finalArrivals is empty.
                    ScheduleResultsNowView().BuildUI(
                        modifier = Modifier.weight(1f).padding(horizontal = 0.dp),
                        arrivals = finalArrivals,
                        route = route,
                        startingStop = startingStop,
                        endingStop = endingStop,
                        selectedDate = currentDateSelected.value.getTripUpdateDateString(),
                        showError = arrivalsState.showError,
                        emptyString = arrivalsState.emptyString,
                        pastCount = (adjustedPastArrivals.size + previousArrivals.size),
                        arrivalsLoaded = arrivalsState.adjustedArrivals.isNotEmpty()
                    )
                } else {
                    // Same selection as the today branch, but read from arrivalsMap, which is
                    // built from arrivalsState.arrivals.
                    val adjustedRegularArrivals =
                        arrivalsMap[currentDateSelected.value.getDateArrivalDateString()]?.toList()
                            ?: emptyList()
                    val releaseName = adjustedRegularArrivals.firstOrNull()?.applicabledays_to_releasename?.filter { it.contains(currentDateSelected.value.getDateArrivalDateString()) }
                    val adjustedArrivals = adjustedRegularArrivals.filter {
                        it.release_name == releaseName?.firstOrNull()?.getValue(currentDateSelected.value.getDateArrivalDateString())
                    }
                    val adjustedSpecialArrivals =
                        arrivalsMap[currentDateSelected.value.getDailyArrivalDateString()]?.toList()
                            ?: emptyList()
                    val previousDate = currentDateSelected.value.getPreviousDateString()
                    val previousRegularArrivals = arrivalsMap[previousDate]?.toList() ?: emptyList()
                    val previousReleaseName = previousRegularArrivals.firstOrNull()?.applicabledays_to_releasename?.filter { it.contains(previousDate) }
                    // Previous-day trips are filtered from the whole arrivals list. The
                    // applicable_days check keeps only those listing previousDate, with the same
                    // 2400 threshold and null-as-0 rule.
                    val previousArrivals = arrivals.filter {
                        it.release_name == previousReleaseName?.firstOrNull()?.getValue(previousDate)
                    }.filter { it.applicable_days.contains(previousDate) }
                        .filter { it.departureTimeAsInt ?: 0 >= 2400 }

                    val filteredArrivalList = if (adjustedArrivals.isEmpty()) {
                        adjustedSpecialArrivals
                    } else {
                        adjustedArrivals
                    }
                    val finalArrivals = previousArrivals + filteredArrivalList
                    // Arguments are positional in this order; this view gets no past count or
                    // loaded flag.
                    ScheduleResultsGenericView().BuildUI(
                        Modifier.weight(1f).padding(horizontal = 0.dp),
                        finalArrivals,
                        route,
                        startingStop,
                        endingStop,
                        currentDateSelected.value.getTripUpdateDateString(),
                        arrivalsState.showError,
                        arrivalsState.emptyString
                    )
                }
            }
        }
    }
}
