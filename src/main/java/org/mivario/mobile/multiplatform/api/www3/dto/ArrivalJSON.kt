/*
 * Decodes one stop-time record from JSON through kotlinx.serialization, with each JSON key matched
 * to the snake_case property of the same name.
 */
package org.mivario.mobile.multiplatform.api.www3.dto

import kotlinx.serialization.Serializable

/**
 * Properties with defaults may be missing from the JSON, and the rest must be present or decoding
 * fails. The departed flags fall back to false only when absent, and an explicit null stays null.
 */
@Serializable
data class ArrivalJSON(
    val release_name: String,
    val service_id: String,
    val service: String? = null,
    val departure_time: String,
    val arrival_time: String? = null,
    val block_id: String,
    val departure_departed: Boolean? = false,
    val arrival_departed: Boolean? = false,
    val trip_id: String,
    val trip_headsign: String,
    val direction_id: String,
    val route_id: String,
    val start_stop_sequence: Int? = null,
    val end_stop_sequence: Int? = null
)
