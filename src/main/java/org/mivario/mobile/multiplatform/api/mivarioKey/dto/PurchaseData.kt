/*
 * Serializable purchase record; its JSON keys match these underscored property names exactly.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

@Serializable
data class PurchaseData(
    val purchase_no: String,
    val product_id: String,
    val ticketlist: List<TicketInfo>
)
