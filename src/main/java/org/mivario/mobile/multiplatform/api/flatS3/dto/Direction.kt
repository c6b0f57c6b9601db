/*
 * Holds one decoded direction record; each SerialName sets the serialized key for its property.
 */
package org.mivario.mobile.multiplatform.api.flatS3.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * With no defaults, decoding fails if any of the five keys is absent.
 */
@Serializable
data class Direction(
    @SerialName("Route")
    val route: String,
    @SerialName("DirectionDescription")
    val directionDescription: String,
    @SerialName("Direction")
    val direction: String,
    @SerialName("TrueDirection")
    val trueDirection: String,
    @SerialName("Mode")
    val mode: String,
)
