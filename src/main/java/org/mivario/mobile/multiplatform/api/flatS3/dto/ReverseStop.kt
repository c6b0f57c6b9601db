/*
 * Serializable reverse-stop record; a map extension returns the reverse_id for a stop key,
 * optionally matching a route.
 */
package org.mivario.mobile.multiplatform.api.flatS3.dto

import kotlinx.serialization.Serializable

@Serializable
data class ReverseStop(val routes: List<String>, val reverse_id: Int, val distance: Double) {
    companion object {
        // Helper functions to query reverse stops
        fun Map<String, List<ReverseStop>>.reverseFor(stopId: String, route: String? = null): Int? {
            val candidates = this[stopId] ?: return null
            // Without a route the first candidate wins; an empty list yields null.
            return if (route == null) candidates.firstOrNull()?.reverse_id
            else candidates.find { route in it.routes }?.reverse_id
        }
    }
}
