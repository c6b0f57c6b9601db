/*
 * Holds a schedule search query and its results, split into bus, rail and metro routes and
 * stations, plus loading and error state.
 */
package org.mivario.mobile.multiplatform.model.schedulesSearch

import org.mivario.mobile.multiplatform.api.flatS3.dto.Station
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.base.BaseKMPViewState

data class ScheduleSearchViewState(
    override val isLoading: Boolean = false,
    override val error: String? = null,
    val query: String = "",
    val busResults: List<Route> = emptyList(),
    val railResults: List<Route> = emptyList(),
    val metroResults: List<Route> = emptyList(),
    val stationResults: List<Station> = emptyList()
) : BaseKMPViewState() {
    /**
     * True only when all four result lists are empty; the query text is not checked.
     */
    val resultsAreEmpty: Boolean
        get() = busResults.isEmpty() && railResults.isEmpty() && metroResults.isEmpty() && stationResults.isEmpty()

}
