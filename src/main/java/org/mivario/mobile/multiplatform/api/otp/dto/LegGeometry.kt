/*
 * Holds a nullable points string and can be serialized with kotlinx.serialization.
 */
package org.mivario.mobile.multiplatform.api.otp.dto

import kotlinx.serialization.Serializable

@Serializable
data class LegGeometry(
    val points: String?
)
