/*
 * Builds display and timing values from a serialized order. The summary text depends only on the
 * products list, and the epoch value only on order_date; both are recomputed on every read.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.reportString

/**
 * Property names match the payload's snake_case keys, so renaming one changes which key it maps
 * to.
 */
@Serializable
data class OrderDetails(
    val order_id: String,
    val order_number: String,
    val fare_media_id: String,
    val card_number: String,
    val order_type: String,
    val order_status: String,
    val order_date: String,
    val recipient: String,
    val shipping_method: String,
    val shipping_price: Int,
    val total_price: Double,
    val products: List<OrderProduct>,
    val payment_profiles: List<OrderPayProfile>,
): AnalyticsLoggable {
    /**
     * Two or more products give the generic text; one product with this id gives the funds text;
     * any other single product uses its name; an empty list gives the transaction text.
     */
    val summaryDisplay: String
        get() =
            if (products.size > 1)
                "Multiple products added to "
            else if (products.size == 1 && products.first().product_id == "OjBcSQM3BxgE")
                "Funds added to "
            else if (products.size == 1)
                "${products.first().product_name} added to "
            else "Transaction on "

    // Falls back to 0 when the order date cannot be parsed
    val orderDateEpoch: Long?
        get() = try {
            // Instant.parse accepts only an ISO-8601 instant ending in Z or an offset, so a plain
            // local date-time also falls back.
            Instant.parse(order_date).epochSeconds
        }
        catch (e: Exception) { logERR(e.reportString()); 0 }
    }
