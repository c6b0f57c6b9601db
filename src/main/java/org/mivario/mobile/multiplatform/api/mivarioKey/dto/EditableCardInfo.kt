/*
 * Serializable payload with an optional PIN and alias, both defaulting to null.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

@Serializable
data class EditableCardInfo (
    val pin: String? = null,
    val alias: String? = null,
)
