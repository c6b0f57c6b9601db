/*
 * Holds the trip-planner screen state and reruns the itinerary search whenever endpoints,
 * date/time, preferences or a favorite trip change. Every mutator updates state through setState
 * and then calls load. load fills in missing preferences from the cache, resets the results and
 * cancels any earlier search. It then fetches plans on the IO dispatcher, looks up realtime
 * vehicles for the itineraries' route ids, and posts each result back on Main.
 */
package org.mivario.mobile.multiplatform.model.tripPlanner

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.mivario.mobile.multiplatform.api.Response
import org.mivario.mobile.multiplatform.api.otp.dto.Itinerary
import org.mivario.mobile.multiplatform.api.otp.dto.getAsItineraries
import org.mivario.mobile.multiplatform.base.BaseKMPViewModel
import org.mivario.mobile.multiplatform.caching.AppStorageCache
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.RealTimeUtils
import org.mivario.mobile.multiplatform.model.account.Preferences
import org.mivario.mobile.multiplatform.model.dateTimeUtils
import org.mivario.mobile.multiplatform.model.favorites.FavoriteTripParams

import unnamed.GOTPService

class TripVM : BaseKMPViewModel<TripViewState>(TripViewState()), AnalyticsLoggable {
    /**
     * The in-flight search; each new load cancels it so only the latest request writes results.
     */
    private var loadJob: Job? = null

    init {
        load()
    }

    // Load itineraries for the current search params.
    override fun load() {
        // Cached preferences are read only while the state has none, so preferences set later by
        // updatePreferences or a favorite survive reloads.
        if (state.value.preferences == null) {
            setState { copy(preferences = AppStorageCache.current.preferencesObject) }
        }
        // Returns before resetting, so when searchParams is null the previous plans, loading flag
        // and error stay as they are.
        val searchParams = state.value.searchParams ?: return
        setState { copy(isLoading = true, error = null, tripPlans = emptyList(), realtimeVehicles = emptyMap()) }
        log("load() params: $searchParams")
        // Cancel before reassigning, otherwise an older search could overwrite newer results.
        loadJob?.cancel()
        loadJob = vmScope.launch {
            log("GOTPService.getTripPlan($searchParams): ${searchParams.printedQuery}")
            withContext(Dispatchers.IO) {
                val response = GOTPService.getTripPlan(searchParams)
                if (response is Response.Success) {
                    val itineraries = response.data.getAsItineraries()
                    log("response.data.isEmpty: ${response.data.isEmpty()}, itineraries = ${itineraries.joinToString { it.descriptionString }}")
                    // Plans are shown right away, while isLoading stays true until the vehicle
                    // lookup finishes.
                    withContext(Dispatchers.Main) { setState { copy(tripPlans = itineraries) } }
                    // With no results there are no routes to query, so loading ends here and the
                    // vehicle lookup is skipped.
                    if (response.data.isEmpty()) {
                        withContext(Dispatchers.Main) { setState { copy(isLoading = false) } }
                        return@withContext
                    }
                    val vehicles = RealTimeUtils.getVehicleLocationsMapping(with(Itinerary) { itineraries.routeIds })
                    log("gotVehicleLocations: ${vehicles.size}")
                    withContext(Dispatchers.Main) { setState { copy(isLoading = false, realtimeVehicles = vehicles) } }
                } else if (response is Response.Error) {
                    logERR(response.message)
                    withContext(Dispatchers.Main) { setState { copy(isLoading = false, error = response.message) } }
                }
            }
        }
    }

    override fun onClear() {
        setState { copy(from = null, to = null, tripPlans = emptyList()) }
        load()
    }

    fun swap() {
        setState { copy(from = to, to = from) }
        load()
    }

    //Update from / to and triggers load
    fun setEndpoints(from: SearchPlace? = null, to: SearchPlace? = null) {
        // A null argument keeps that endpoint unchanged, so setEndpoints(to = x) keeps the current
        // origin.
        from?.let { place -> setState { copy(from = place) } }
        to?.let { place -> setState { copy(to = place) } }
        load()
    }

    //Update date/time and triggers load
    fun updateDateTime(date: String? = null, time: String? = null, isArriveByTabActive: Boolean = false) {
        // isArriveByTabActive is stored only when date or time is non-null; with both null the
        // call just reloads.
        date?.let { d -> setState { copy(selectedDate = d, isArriveByTabActive = isArriveByTabActive) } }
        time?.let { t -> setState { copy(selectedTime = t, isArriveByTabActive = isArriveByTabActive) } }
        load()
    }

    fun searchFromFavorite(favTrip: FavoriteTripParams) {
        setState {
            // Date and time are set to now, so a favorite always searches from the present moment.
            copy(
                from = favTrip.from,
                to = favTrip.to,
                selectedDate = dateTimeUtils.currentDateWithDashes,
                selectedTime = dateTimeUtils.currentTime,
                preferences = favTrip.asTripPreferences
            )
        }
        load()
    }

    fun updatePreferences(preferences: Preferences) {
        setState { copy(preferences = preferences) }
        load()
    }
}
