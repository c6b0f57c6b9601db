/*
 * Serializable holder for one formatted QR code string under formatted_qr_code.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

@Serializable
data class QRResponse(
    val formatted_qr_code: String
)
