package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

/**
 * Represents the response for activating a MIVARIO Key card.
 */
@Serializable
data class ActivateKeyCardResponse(
    val fare_media_id: String,
    val eligible_for_partner_program: Boolean
)
