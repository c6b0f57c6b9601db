/*
 * Serializable record pairing a barcode id with its barcode string.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

@Serializable
data class Barcode (
    val barcode_id: String,
    val barcode: String
)
