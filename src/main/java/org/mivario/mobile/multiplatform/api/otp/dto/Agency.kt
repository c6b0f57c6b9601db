/*
 * Serializable record holding one required, non-null name string.
 */
package org.mivario.mobile.multiplatform.api.otp.dto

import kotlinx.serialization.Serializable

@Serializable
data class Agency(
    val name: String
)
