/*
 * Serializable holder for one QR code string, serialized under the key qr_code.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

@Serializable
data class QRBody (
    val qr_code: String
)
