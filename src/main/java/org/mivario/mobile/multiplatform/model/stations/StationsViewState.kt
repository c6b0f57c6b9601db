/*
 * Stations screen state, with companion factories for loading, error and success states;
 * StationsVM uses loading and success.
 */
package org.mivario.mobile.multiplatform.model.stations

import org.mivario.mobile.multiplatform.api.flatS3.dto.Station
import org.mivario.mobile.multiplatform.api.flatS3.dto.StationData
import org.mivario.mobile.multiplatform.base.BaseKMPViewState

data class StationsViewState(
    override val isLoading: Boolean = false,
    override val error: String? = null,
    val stationsData: StationData = StationData.empty,
) : BaseKMPViewState() {
    companion object {
        /**
         * This is a getter, so each access builds a new instance.
         */
        val loading: StationsViewState get() = StationsViewState(isLoading = true)
        fun error(msg: String): StationsViewState = StationsViewState(error = msg)
        /**
         * Wraps the list as StationData's full field, while error and loading states keep
         * StationData.empty.
         */
        fun success(
            stationsData: List<Station>,
        ): StationsViewState = StationsViewState(stationsData = StationData(full = stationsData))
    }
}
