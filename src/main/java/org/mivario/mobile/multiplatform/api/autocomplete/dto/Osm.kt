/*
 * Holds one optional string that is read from the serialized "opening_hours" key into label and is
 * null when that key is absent.
 */
package org.mivario.mobile.multiplatform.api.autocomplete.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Osm(
  @SerialName("opening_hours") val label: String? = null,
)
