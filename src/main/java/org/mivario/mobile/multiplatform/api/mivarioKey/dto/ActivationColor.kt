package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

/**
 * Represents an activation color
 *
 * @property mas_activation_id Activation id
 * @property calendar_id Calendar ID
 */
@Serializable
data class ActivationColor(
    val mas_activation_id: String,
    val calendar_id: String
)
