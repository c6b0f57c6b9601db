/*
 * Serializable barcode string paired with the id used to find it.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

@Serializable
data class ActiveTicketsBarcodes(
    val barcode_id: String,
    val barcode: String
)
