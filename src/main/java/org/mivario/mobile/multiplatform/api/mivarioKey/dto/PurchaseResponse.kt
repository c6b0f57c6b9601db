/*
 * Carries an order's identifiers and its purchased tickets for kotlinx.serialization.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

/**
 * Property names serve as the serialized keys, so renaming one changes the format.
 */
@Serializable
data class PurchaseResponse(
    val site_id: String,
    val ticket_version: String,
    val ticketlist: List<PurchasedTicket>,
    val order_id: String,
    val order_number: String,
)
