/*
 * Pairs a tt_id, the key name TicketInfo also uses, with a ticket version string.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

@Serializable
data class TicketMetaData(
    val tt_id: String,
    val ticket_version: String,
)
