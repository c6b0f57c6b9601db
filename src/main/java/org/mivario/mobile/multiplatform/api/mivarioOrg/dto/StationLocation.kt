/*
 * Serializable station record whose string coordinates are turned into a Coordinate only when
 * read.
 */
package org.mivario.mobile.multiplatform.api.mivarioOrg.dto

import kotlinx.serialization.Serializable
import org.mivario.mobile.multiplatform.api.flatS3.dto.Coordinate

/**
 * Station location with coordinates given as strings.
 */
@Serializable
data class StationLocation(
    val lng: String,
    val lat: String,
    val stopid: String,
    val stopname: String,
) {
    val latLon: Coordinate?
        get() {
            // This getter runs again on every read and yields null unless both strings parse as
            // doubles. For example, lng "abc" gives null. Coordinate receives latitude first.
            return lng.toDoubleOrNull()?.let { lng ->
                lat.toDoubleOrNull()?.let { lat ->
                    Coordinate(lat, lng)
                }
            }
        }
}
