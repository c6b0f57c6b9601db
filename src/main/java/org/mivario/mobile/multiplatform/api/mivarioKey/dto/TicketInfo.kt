/*
 * Carries one ticket's identifiers, fare, amount, zones and type codes as plain values.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

/**
 * Serialized keys are the property names exactly, underscores included.
 */
@Serializable
data class TicketInfo(
    val tt_id: String,
    val ticket_fare: Int,
    val ticket_no: String,
    val ticket_amount: Int,
    val start_zone: String,
    val end_zone: String,
    val discount_type: String,
    val ryder_type: String,
    val additional_data_flag: String,
)
