package org.mivario.mobile.multiplatform.api.flatS3.dto

import kotlinx.serialization.Serializable

/**
 * One entry of connecting_routes.json: the routes that can be boarded at a stop.
 */
@Serializable
data class ConnectingRoutesObj(
    val stop_id: String,
    val routes_available: List<String>
)
