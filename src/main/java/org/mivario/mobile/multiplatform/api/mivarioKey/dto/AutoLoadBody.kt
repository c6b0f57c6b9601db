/*
 * Serializable request body wrapping one required AutoLoadInfo as set_autoload_info.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

@Serializable
data class AutoLoadBody(
    val set_autoload_info: AutoLoadInfo
)
