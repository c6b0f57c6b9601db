/*
 * Serializable fare record keyed by its snake_case property names; every field, even price and
 * max_qty, is a String.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

@Serializable
data class FareDetails(
    val price: String,
    val ticket_type_id: String,
    val validity_fixed: String,
    val validity_pattern: String,
    val rider_type: String,
    val recurrence_termination: String,
    val recurrence_activation: String,
    val discount_type: String,
    val max_qty: String,
)
