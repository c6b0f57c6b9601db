/*
 * Holds ticket and order state and splits tickets into active and inactive lists by isActive.
 * activateTicketMetaData pairs an inactive ticket's tt_id with versions of fullTickets that share
 * its end_validity.
 */
package org.mivario.mobile.multiplatform.model.keytix

import kotlinx.datetime.Instant

import org.mivario.mobile.multiplatform.api.mivarioKey.dto.InactiveTickets
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyTix
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.Order
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.TicketMetaData
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.TicketUpdatesResponse
import org.mivario.mobile.multiplatform.base.BaseKMPViewState

data class KeyTixViewState(
    override val isLoading: Boolean = false,
    override val error: String? = null,
    val didActivateTickets: Boolean = false,
    val fullTickets: List<KeyTix> = listOf(),
    val tickets: List<KeyTix> = listOf(),
    val orders: List<Order> = listOf(),
    internal val lastRefreshedAt: Instant? = null,
    internal val originalTicketResponse: TicketUpdatesResponse? = null,
    val needsChangePassword: Boolean = false
) : BaseKMPViewState() {

    /**
     * Recomputed from tickets on every access, and fullTickets is never consulted.
     */
    val activeTickets: List<KeyTix>
        get() = tickets.filter { it.isActive }

    val inactiveTickets: List<KeyTix>
        get() = tickets.filterNot { it.isActive }

    val hasActiveKeyTix: Boolean
        get() = activeTickets.isNotEmpty()

    /**
     * The first active ticket in list order, or null when none is active.
     */
    val activeTicketToDisplay: KeyTix?
        get() = activeTickets.firstOrNull()

    /**
     * Returns null when ticket is null, when no ticket is inactive, or when fewer than quantity
     * fullTickets share its end_validity. For example, quantity 2 with three matches yields two
     * entries.
     */
    fun activateTicketMetaData(ticket: InactiveTickets?, quantity: Int):  List<TicketMetaData>? {
        val dataList = mutableListOf<TicketMetaData>()
        if (ticket == null) return null
        val fullInactiveTix = fullTickets.filter { it.end_validity == ticket.end_validity }

        if (inactiveTickets.isEmpty() || fullInactiveTix.isEmpty() || fullInactiveTix.size < quantity) return null
        for (tix in fullInactiveTix) {
            dataList.add(
                TicketMetaData(
                    tt_id = ticket.tt_id,
                    ticket_version = tix.ticket_version))
            // Stops once quantity entries are collected, so extra matches go unused.
            if (dataList.size == quantity) break
        }

        return dataList
    }

}
