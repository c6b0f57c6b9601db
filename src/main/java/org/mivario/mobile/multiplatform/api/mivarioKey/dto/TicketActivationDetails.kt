/*
 * Serializable holder pairing a ticket barcode with a ColorCalendar and its calendar id.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

@Serializable
data class TicketActivationDetails(
    val barcode: String,
    val colorCalendar: ColorCalendar,
    val calendarId: String,
)
