/*
 * A version number with its url and update date, all required when decoding.
 */
package org.mivario.mobile.multiplatform.api.flatS3.dto

import kotlinx.serialization.Serializable

@Serializable
data class DbVersionResponse(
    val version: Int,
    val url: String,
    val updateDate: String
)
