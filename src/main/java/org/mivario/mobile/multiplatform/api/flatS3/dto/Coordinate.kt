/*
 * Holds a serializable latitude/longitude pair, and both values must be present when decoding.
 */
package org.mivario.mobile.multiplatform.api.flatS3.dto

import kotlinx.serialization.Serializable

@Serializable
data class Coordinate(
    val lat: Double,
    val lon: Double
)
