/*
 * Immutable value pairing a longitude with a latitude; equality compares both.
 */
package org.mivario.mobile.multiplatform.model

data class Coordinate(
    val longitude: Double,
    val latitude: Double,
)
