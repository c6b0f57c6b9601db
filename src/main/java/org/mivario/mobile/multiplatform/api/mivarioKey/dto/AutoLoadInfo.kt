/*
 * Serializable record pairing a payment profile id with an autoload amount and on/off flag.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

@Serializable
data class AutoLoadInfo (
    val payment_profile_id: String,
    val autoload_amount: Double,
    val autoload_enabled: Boolean
)
