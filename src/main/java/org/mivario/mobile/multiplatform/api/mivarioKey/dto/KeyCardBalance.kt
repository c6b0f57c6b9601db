/*
 * Holds the balances of a key card as a kotlinx.serialization data class decoded from or encoded
 * to JSON.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

/**
 * Keys map to the snake_case property names; only stored_value_balance may be missing, and then
 * becomes null.
 */
@Serializable
data class KeyCardBalance(
    val travel_wallet_balance: Double,
    val stored_value_balance: Double? = null,
    val transit_benefit_balance: Double,
    val parking_benefit_balance: Double,
    val paygo_balance: Double,
    val prepaid_debit_balance: Double
)
