/*
 * Serializable holder for one card security code string.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

@Serializable
data class SavedCCInfo(
  val cvv: String
)
