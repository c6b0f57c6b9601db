/*
 * Loads the stop-by-stop arrivals of one transit trip for a chosen date, keeps them in view state
 * and refreshes them on a repeating timer. getTripArrivals stores the trip's identifiers in state
 * and clears old results. refreshData then reads those identifiers back from state, so the timer
 * started in init does nothing until the first getTripArrivals call. For today's date it asks the
 * www3 trip service first, together with real-time vehicle positions, and falls back to the flat
 * schedule service on error. Other dates go straight to the flat service. Network calls run on the
 * IO dispatcher and state updates switch to Main.
 */
package org.mivario.mobile.multiplatform.model.arrivals

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.mivario.mobile.multiplatform.api.Response
import org.mivario.mobile.multiplatform.api.flatS3.FlatServiceImpl
import org.mivario.mobile.multiplatform.api.flatS3.dto.AdjustedTripScheduleArrival
import org.mivario.mobile.multiplatform.api.www3.WWW3ServiceImpl
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.base.BaseKMPViewModel
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.RealTimeUtils
import org.mivario.mobile.multiplatform.model.dateTimeUtils
import org.mivario.mobile.multiplatform.model.reportString
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM

/**
 * Trip Schedule screen View Model
 *
 */
class TripScheduleVM : BaseKMPViewModel<TripScheduleViewState>(TripScheduleViewState()),
    AnalyticsLoggable {

    /**
     * The periodic refresh starts as soon as the view model is built, before any trip is selected.
     */
    init {
        setupDataRefresh()
    }

    /**
     * The interval is read from the remote config state once, at this call, so later config
     * changes do not alter it. Periodic runs use the default no-op onComplete, so they never touch
     * isLoading, and failures are only logged.
     */
    private fun setupDataRefresh() {
        repeat(
            action = {
                refreshData()
            },
            onFail = {
                logERR("setupDataRefresh() failed: ${it.reportString()}")
            },
            interval = RemoteConfigVM.currentState.realtimeRefreshSeconds
        )
    }

    /**
     * All four keys are written to state before refreshData runs, because refreshData takes its
     * inputs from state rather than from parameters. The lists are emptied so the previous trip's
     * arrivals are not shown while loading.
     */
    fun getTripArrivals(
        route: Route,
        releaseName: String, tripId: String,
        selectedDate: String,
    ) {
        vmScope.launch {
            setState {
                copy(
                    isLoading = true,
                    error = null,
                    tripId = tripId,
                    releaseName = releaseName,
                    selectedDate = selectedDate,
                    tripArrivals = emptyList(),
                    adjustedTripArrivals = emptyList(),
                    rtVehicles = emptyList(),
                    route = route
                )
            }
            // Every success and error branch of refreshData calls onComplete on Main, which is
            // what clears the loading flag here.
            refreshData { setState { copy(isLoading = false) } }
        }
    }

    private fun refreshData(onComplete: () -> Unit = {}) {
        // If any key is still null, the method returns early and the completion callback is not
        // run.
        val tripId = state.value.tripId ?: return
        val route = state.value.route ?: return
        val releaseName = state.value.releaseName ?: return
        val selectedDate = state.value.selectedDate ?: return

        log("refreshData()")
        // decide whether to ping flat-api or www3, and decide whether to get delay timings
        vmScope.launch {
            withContext(Dispatchers.IO) {
                // Only a selected date equal to today's dashed date string takes the real-time
                // path.
                if (selectedDate == dateTimeUtils.currentDateWithDashes) {
                    // get realtime arrivals
                    val rtVehicles = RealTimeUtils.getVehicleLocationsList(listOf(route.route_id))
                    val tripsResponse = WWW3ServiceImpl.getTripSchedule(tripId)
                    when (tripsResponse) {
                        is Response.Success -> {
                            val response = tripsResponse.data
                            // Timings are shown only when the trip returned by the service is
                            // dated for the selected day. Otherwise delays and the last visited
                            // stop are left out.
                            val showTimings = selectedDate == response.trip.transit_date
                            withContext(Dispatchers.Main) {
                                setState {
                                    copy(
                                        adjustedTripArrivals = response.asAdjustedArrivals(showTimings),
                                        rtVehicles = rtVehicles,
                                        lastVisitedStop = if (showTimings) {
                                            // The stop marked as departed is preferred, and the
                                            // latest arrival time is used when no stop has that
                                            // mark.
                                            response.lastByDepartedFlag ?: response.lastByArrivalTime
                                        } else null
                                    )
                                }
                                onComplete()
                            }
                        }

                        is Response.Error -> {
                            // The trip-update failure is logged with the trip id, then the static
                            // schedule is tried instead.
                            logERR("https://www3.transit.example/api/v2/trip-update/?trip_id=$tripId: ${tripsResponse.message}")
                            // go to flat-api for schedule data
                            val response =
                                FlatServiceImpl.getTripSchedule(releaseName, tripId)
                            when (response) {
                                is Response.Success -> {
                                    val showTimings = selectedDate == dateTimeUtils.currentDateWithDashes
                                    // Sorting by stop_sequence puts the arrivals in travel order
                                    // before they are adjusted and before the last arrival is
                                    // picked.
                                    val tripArrivals =
                                        response.data.sortedBy { it.stop_sequence }

                                    // Real-time vehicles are passed only when timings are shown,
                                    // so delays are applied to today's schedule alone.
                                    val adjustedArrivals = with(AdjustedTripScheduleArrival) { tripArrivals.asAdjustedArrivals(realtimeVehicles = if (showTimings) rtVehicles else emptyList()) }
                                    log("rtVehicles: ${rtVehicles.size}, tripArrivals: ${tripArrivals.size}, adjustedArrivals: ${adjustedArrivals.size}")
                                    withContext(Dispatchers.Main) {
                                        setState {
                                            copy(
                                                tripArrivals = tripArrivals,
                                                adjustedTripArrivals = adjustedArrivals,
                                                rtVehicles = rtVehicles,
                                                lastVisitedStop = if (showTimings)
                                                    with(AdjustedTripScheduleArrival) { adjustedArrivals.lastByArrivalTime } else null
                                            )
                                        }
                                        onComplete()
                                    }
                                }

                                is Response.Error -> {
                                    logERR("https://flat-api.transit.example/schedules/trip_schedule/$releaseName/$tripId.json: ${response.message}")
                                    withContext(Dispatchers.Main) {
                                        // Only the error is set, so the arrival lists keep their
                                        // earlier contents: empty after getTripArrivals, or the
                                        // last successful data during a periodic refresh.
                                        setState { copy(error = response.message) }
                                        onComplete()
                                    }
                                }
                            }
                        }
                    }

                } else {
                    // get arrivals schedule
                    when (val response = FlatServiceImpl.getTripSchedule(
                        releaseName, tripId
                    )) {
                        is Response.Success -> {
                            // For a date that is not today this is false, so lastVisitedStop ends
                            // up null.
                            val showTimings = selectedDate == dateTimeUtils.currentDateWithDashes
                            val tripArrivals = response.data.sortedBy { it.stop_sequence }
                            // No vehicle data is applied, so these are plain scheduled times.
                            // rtVehicles in state is left as it was.
                            val adjustedArrivals = with(AdjustedTripScheduleArrival) { tripArrivals.asAdjustedArrivals(realtimeVehicles = emptyList()) }
                            withContext(Dispatchers.Main) {
                                setState {
                                    copy(
                                        tripArrivals = tripArrivals,
                                        adjustedTripArrivals = adjustedArrivals,
                                        lastVisitedStop = if (showTimings)
                                            with(AdjustedTripScheduleArrival) { adjustedArrivals.lastByArrivalTime } else null
                                    )
                                }
                                onComplete()
                            }
                        }

                        is Response.Error -> {
                            logERR("https://flat-api.transit.example/schedules/trip_schedule/$releaseName/$tripId.json: ${response.message}")
                            withContext(Dispatchers.Main) {
                                // The error message replaces any earlier error, and onComplete
                                // still runs so the loading flag is cleared.
                                setState { copy(error = response.message) }
                                onComplete()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun load() {

    }


}
