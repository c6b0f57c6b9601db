/*
 * Serializable coordinate point that may carry a name and an integer stop id.
 */
package org.mivario.mobile.multiplatform.api.otp.dto

import kotlinx.serialization.Serializable

@Serializable
data class Place(
    val lat: Double,
    val lon: Double,
    val name: String?,
    val stopId: Int?,
)
