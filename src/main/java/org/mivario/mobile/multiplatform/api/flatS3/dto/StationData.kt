/*
 * Wraps a station list, looks up stations by GTFS id, and supplies an empty default.
 */
package org.mivario.mobile.multiplatform.api.flatS3.dto

/**
 * Encapsulates station data loaded from S3.
 */
data class StationData(
    val full: List<Station>
) {
    fun stationFor(id: String) = full.find { id in it.gtfsIds }

    companion object {
        /**
         * Builds a new instance on each access.
         */
        val empty: StationData
            get() = StationData(
                full = emptyList()
            )
    }
}
