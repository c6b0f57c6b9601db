/*
 * Serializable activation reply with status message and code, activated tickets and
 * ActivationDetails; with no @SerialName, the snake_case property names serve as the serialized
 * field names.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

@Serializable
data class TicketActivationResponse(
    val status_msg: String,
    val status_code: String,
    val ticketlist: List<ActivatedTicket>,
    val activation_details: ActivationDetails,
)
