/*
 * A serializable search result pairing coordinates with an address or place name.
 */
package org.mivario.mobile.multiplatform.model.tripPlanner

import kotlinx.serialization.Serializable

@Serializable
data class SearchPlace(
    val lat: Double,
    val lon: Double,
    val addressOrName: String,
)
