/*
 * Serializable autocomplete result whose feature list may be null as well as empty.
 */
package org.mivario.mobile.multiplatform.api.autocomplete.dto

import kotlinx.serialization.Serializable

@Serializable
data class ACResponse(
    val features: List<ACFeature>?
)
