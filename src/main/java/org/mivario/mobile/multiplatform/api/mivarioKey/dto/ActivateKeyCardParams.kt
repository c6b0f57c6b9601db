package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

/**
 * The parameters for activating a MIVARIO Key card.
 */
@Serializable
data class ActivateKeyCardParams(
    val card_info: ActivateKeyCardInfo
)
