/*
 * Serializable holder for a departures list of FavArrival entries.
 */
package org.mivario.mobile.multiplatform.api.www3.dto

import kotlinx.serialization.Serializable

@Serializable
data class FavArrivalsResponse(
    val departures: List<FavArrival>
)
