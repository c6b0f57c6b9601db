/*
 * Serializable payload that resolves one active ticket to its barcode, color calendar and calendar
 * id, returning null when any lookup fails.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

@Serializable
data class ActiveTicketsActivationDetails(
    val activation_colors: List<ActiveTicketsActivationColors>,
    val barcodes: List<ActiveTicketsBarcodes>,
    val color_calendars: ArrayList<ColorCalendar>
) {
    /**
     * Takes the first match at each step; a missing color, calendar id, barcode or calendar yields
     * null.
     */
    fun asActivationDetails(activeTicket: ActiveTicket): TicketActivationDetails? {
        val activationColor = activation_colors.find {
            it.mas_activation_id == activeTicket.mas_activation_id
        } ?: return null

        val calendarId = activationColor.calendar_id ?: return null

        val barcode = barcodes.find {
            // Barcodes are keyed by the ticket's activation id.
            it.barcode_id == activeTicket.mas_activation_id
        }?.barcode ?: return null

        // calendar_id may hold a comma-separated list of calendar ids
        val calendar = color_calendars.find {
            if (calendarId.contains(",")) {
                // E.g. "a, b" splits and trims to a and b, so calendar "b" matches.
                calendarId.split(",").map { it.trim() }.contains(it.calendar_id)
            } else {
                it.calendar_id == calendarId
            }
        } ?: return null

        return TicketActivationDetails(
            barcode,
            calendar,
            calendarId
        )
    }

}
