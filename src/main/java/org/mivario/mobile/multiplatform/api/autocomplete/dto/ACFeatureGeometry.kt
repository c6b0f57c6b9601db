/*
 * Serializable feature geometry that formats its first two coordinates for display.
 */
package org.mivario.mobile.multiplatform.api.autocomplete.dto

import kotlinx.serialization.Serializable

@Serializable
data class ACFeatureGeometry(
    val type: String?,
    val coordinates: List<Double>
) {
    val coordinatesDisplay: String? get() {
        // Fewer than two coordinates gives null rather than an index error.
        if (coordinates.size < 2) return null
        // For example, [7.5, 46.1, 900.0] shows as "(7.5, 46.1)".
        return "(${coordinates[0]}, ${coordinates[1]})"
    }
}
