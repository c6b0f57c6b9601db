/*
 * Serializable body pairing a product id with a ticketlist of TicketMetaData entries, keyed by
 * property name.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

@Serializable
data class TicketActivationBody(
    val product_id: String,
    val ticketlist: List<TicketMetaData>
)
