/*
 * Holds one fare media card's fields, such as its alias, hotlist and expiry flags and multi-rider
 * status, as a data class that kotlinx.serialization can encode and decode.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

@Serializable
data class EditKeyCardResponse(
    val fare_media_id: String,
    val account_id: String,
    val fare_media_type: String,
    val card_number: String,
    val alias: String,
    val is_hotlisted: Boolean,
    val lost_stolen_date: String?,
    val status: String,
    val operating_status: String,
    val expiration_date: String,
    val is_card_expiring: Boolean,
    val multi_rider_status: Boolean,
    val is_multi_rider_available: Boolean
)
