/*
 * Serializable holder for a single cvv string, with no other fields.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

@Serializable
data class QuickOrderExistingCCInfo(
    val cvv: String
)
