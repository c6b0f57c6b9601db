/*
 * Holds one record keyed by a numeric id; tokenRefreshTime and isTempToken are nullable Longs,
 * every other field is a nullable String, and equality compares all fields.
 */
package org.mivario.mobile

data class KeyServiceData(
    val id: Long,
    val token_id: String?,
    val contact_id: String?,
    val expiryTime: String?,
    val dbKeyId: String?,
    val accessToken: String?,
    val user: String?,
    val tokenRefreshTime: Long?,
    val password: String?,
    val usernames: String?,
    val preferredCardId: String?,
    val isTempToken: Long?
)
