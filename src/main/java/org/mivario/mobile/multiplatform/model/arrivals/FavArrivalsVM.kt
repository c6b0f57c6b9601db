/*
 * Keeps the upcoming arrivals for one chosen route, start stop and optional end stop, merging
 * scheduled arrivals with live vehicle positions. update compares the request with the stored
 * selection. A new selection is stored and reloadAllData fetches scheduled arrivals, keeps a
 * capped list of those not outdated, then calls refreshRealtimeData. A repeated selection only
 * reruns the live refresh, which setupDataRefresh also schedules on an interval. Fetching runs on
 * IO and state changes happen on Main.
 */
package org.mivario.mobile.multiplatform.model.arrivals

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.mivario.mobile.multiplatform.api.Response
import org.mivario.mobile.multiplatform.api.flatS3.dto.Stop
import org.mivario.mobile.multiplatform.api.www3.WWW3ServiceImpl
import org.mivario.mobile.multiplatform.api.www3.dto.Arrival
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.base.BaseKMPViewModel
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.RealTimeUtils
import org.mivario.mobile.multiplatform.model.dateTimeUtils
import org.mivario.mobile.multiplatform.model.reportString
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM
import unnamed.AdjustedArrival.Companion.asAdjustedArrival
import unnamed.AdjustedArrival.Companion.getAdjustedArrivals

class FavArrivalsVM: AnalyticsLoggable, BaseKMPViewModel<FavArrivalsViewState>(
	FavArrivalsViewState()
) {
	
	init {
		setupDataRefresh()
	}
	
	override fun load() {}
	
	private fun setupDataRefresh() {
		// The interval is read once, here, so later remote config changes do not alter it.
		repeat({
			refreshRealtimeData()
		}, onFail = { e ->
			logERR("setupDataRefresh() failed: ${e.reportString()}")
		}, interval = RemoteConfigVM.currentState.realtimeRefreshSeconds)
	}
	
	private fun reloadAllData() {
		val route = this@FavArrivalsVM.state.value.route
		val startStop = this@FavArrivalsVM.state.value.startStop
		val endStop = this@FavArrivalsVM.state.value.endStop
		// Old arrivals are cleared first so results from the previous selection never show while
		// loading; without a route or start stop, only the loading flag is reset.
		setState { it.copy(isLoading = true, error = null, arrivals = listOf(), adjustedArrivals = listOf()) }
		if (route != null && startStop != null) {
			vmScope.launch {
				withContext(Dispatchers.IO) {
					val staticArrivals: List<Arrival> = when (val response = WWW3ServiceImpl.getFavArrivals(
						serviceDate = dateTimeUtils.getCurrentDateString(),
						route =  route,
						startStop = startStop,
						endStop = endStop
					)) {
						is Response.Success -> response.data
						is Response.Error -> {
							logERR(response.message)
							// After an error the empty list flows on: arrivals become empty, so
							// refreshRealtimeData skips its work and just clears isLoading through
							// onComplete.
							withContext(Dispatchers.Main) { setState { it.copy(isLoading = false, error = response.message) } }
							listOf()
						}
					}.sortedBy { it.departureLong }.distinct()
					
					log("staticArrivals: ${staticArrivals.count()}")
					withContext(Dispatchers.Main) {
						// Only the first half of the partition is kept, meaning arrivals for which
						// filterByOutdated returns true, checked against each arrival's own
						// fullRoute.
						val (filteredStaticArrivals, _) = staticArrivals.partition {
							it.asAdjustedArrival(false).filterByOutdated(route = it.fullRoute)
						}
						setState { viewState ->
							viewState.copy(
								arrivals = filteredStaticArrivals.take(
									RemoteConfigVM.currentState.staticArrivalsToHold
								)
							)
						}
						// This must follow the setState above, because refreshRealtimeData reads
						// the arrivals from state; isLoading stays true until the refresh
						// completes.
						this@FavArrivalsVM.refreshRealtimeData {
							setState { it.copy(isLoading = false) }
						}
					}
				}
			}
		} else setState { currentViewState ->
			currentViewState.copy(isLoading = false)
		}
	}
	
	fun update(route: Route, startStop: Stop, endStop: Stop? = null) {
		// An unchanged selection skips the scheduled fetch and only refreshes live data.
		if (
			route == this@FavArrivalsVM.state.value.route &&
			startStop == this@FavArrivalsVM.state.value.startStop &&
			endStop == this@FavArrivalsVM.state.value.endStop
		) {
			setState { currentViewState -> currentViewState.copy(isLoading = true) }
			refreshRealtimeData { setState { currentViewState -> currentViewState.copy(isLoading = false) } }
		} else vmScope.launch {
			setState { it.copy(route = route, startStop = startStop, endStop = endStop) }
			this@FavArrivalsVM.reloadAllData()
		}
	}
	
	fun refreshRealtimeData(
		onComplete: () -> Unit = {}
	) {
		val route = this@FavArrivalsVM.state.value.route
		val staticArrivals = this@FavArrivalsVM.state.value.arrivals
		// Without a route or any scheduled arrivals there is nothing to adjust, so onComplete runs
		// at once.
		if (route != null && staticArrivals.isNotEmpty()) vmScope.launch {
			withContext(Dispatchers.IO) {
				log("refreshRealtimeData()")
				val vehicles = RealTimeUtils.getVehicleLocationsList(
					listOf(
						route.idForStopsRequest
					)
				)
				
				withContext(Dispatchers.Default) {
					val realTimeArrivals = staticArrivals.getAdjustedArrivals(
						vehicles
					).distinct()
					
					val (filteredRealTimeArrivals, _) = realTimeArrivals.partition {
						it.filterByOutdated(route = route)
					}
					
					val resolvedRealTimeArrivals = filteredRealTimeArrivals.toMutableList()
					// Sorting is skipped for zero or one item, where order cannot change.
					if (resolvedRealTimeArrivals.count() > 1) resolvedRealTimeArrivals.sortBy { it.departureLong }
					
					withContext(Dispatchers.Main) {
						setState { currentViewState ->
							currentViewState.copy(
								adjustedArrivals = resolvedRealTimeArrivals.toList()
							)
						}
						onComplete()
					}
				}
			}
		} else onComplete()
	}
}
