package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

/**
 * Paged response body holding key card trips.
 *
 * @property total       Total number of card trips.
 * @property start_index Index of the first returned item in the requested page.
 * @property end_index   Index of the last returned item in the requested page.
 * @property result      List of card trips for the current page.
 */
@Serializable
data class GetKeyCardTripsResponse(
    val total: Int,
    val start_index: Int,
    val end_index: Int,
    val result: List<KeyCardTrip>
)
