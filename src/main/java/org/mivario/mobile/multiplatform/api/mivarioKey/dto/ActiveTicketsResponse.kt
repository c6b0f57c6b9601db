/*
 * Serializable response holding a status message, status code and site id, with activation details
 * and next reauthentication time defaulting to null when absent.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

@Serializable
data class ActiveTicketsResponse(
    val status_msg: String,
    val status_code: String,
    val site_id: String,
    val activation_details: ActiveTicketsActivationDetails? = null,
    val next_reauth_time: String? = null
)
