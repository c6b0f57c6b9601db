/*
 * Carries one key card order as serializable data; each property name is also its serialized key,
 * and dates stay strings.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

@Serializable
data class KeyCardOrder(
    val order_id: String,
    val order_number: String,
    val order_type: String,
    val order_status: String,
    val order_date: String,
    val total_price: Double
)
