/*
 * Serializable data holder for a logged-in user's values, read and written through
 * kotlinx.serialization.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

/**
 * Fields without defaults must be present when decoding, while the three nullable mas_ fields fall
 * back to null.
 */
@Serializable
data class LoggedInUser(
    val sub: String,
    val firstname: String,
    val contact_id: String,
    val lastname: String,
    val mas_ut: String? = null,
    val mas_ts: Int? = null,
    val exp: Int,
    val mas_dt: String? = null,
    val iat: Int
)
