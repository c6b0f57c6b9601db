package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

/**
 * Quick-order payment from the Key card's own funds.
 */
@Serializable
data class QuickOrderPayKeyCard(
    val payment_amount: Double
)

/**
 * The sum of the products' prices: what a quick order of them charges.
 */
fun List<KeyCardPassProduct>.getPaymentAmount(): Double = sumOf { it.product_price }
