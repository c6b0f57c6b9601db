/*
 * Carries one key card's parking registration at a station lot; the status is kept as a plain
 * string.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

@Serializable
data class KeyCardParkingRegistrationInfo(
    val station_id: String,
    val station_name: String,
    val lot_id: String,
    val lot_name: String,
    val parking_registration_status: String
)
