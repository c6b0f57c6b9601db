/*
 * Serializable result holding one Boolean, keyed by its property name is_replacement_available.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

@Serializable
public data class ReportKeyCardResponse(
    val is_replacement_available: Boolean
)
