/*
 * Serializable wrapper for an optional Osm value, which is null when omitted.
 */
package org.mivario.mobile.multiplatform.api.autocomplete.dto

import kotlinx.serialization.Serializable

@Serializable
data class ACAddendum(
    val osm: Osm? = null
)
