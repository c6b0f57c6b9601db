/*
 * Serializable record pairing a route with a nullable direction identifier string.
 */
package org.mivario.mobile.multiplatform.api.otp.dto

import kotlinx.serialization.Serializable
import org.mivario.mobile.multiplatform.api.www3.dto.Route

@Serializable
data class NearbyTrip(
    val directionId: String?,
    val route: Route,
)
