package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

/**
 * Ticket update request body.
 * @property ticket_version Ticket version.
 */
@Serializable
data class TicketUpdateBody(
    val ticket_version: String
)
