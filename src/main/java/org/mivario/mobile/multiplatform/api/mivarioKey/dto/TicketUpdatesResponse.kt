package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

/**
 * Ticket update response.
 * @property activeTickets List of active tickets.
 * @property inactiveTickets List of inactive tickets.
 * @property ticket_version Ticket version.
 */
@Serializable
data class TicketUpdatesResponse(
    val activeTickets: List<ActiveTicket>,
    val inactiveTickets: List<InactiveTickets>,
    val ticket_version: String?,
)
