/*
 * Pairs a label with a value, and both strings are required when the object is deserialized.
 */
package org.mivario.mobile.multiplatform.api.flatS3.dto

import kotlinx.serialization.Serializable

@Serializable
data class AvailabilityWindow(
  val label: String,
  val value: String
)
