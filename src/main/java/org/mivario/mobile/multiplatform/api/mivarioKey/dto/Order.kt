/*
 * Models one order record decoded with kotlinx.serialization, adds its date as epoch seconds, and
 * supplies a sample order.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

@Serializable
data class Order(
    /**
     * ID
     */
    val order_id: String,

    /**
     * Order number
     */
    val order_number: String,

    /**
     * Order type ("Regular" or...?)
     */
    val order_type: String,

    /**
     * Order status ("Completed" or ...?)
     */
    val order_status: String,

    /**
     * Date in ISO-8601 format
     */
    val order_date: String,

    /**
     * Total price
     */
    val total_price: Double,
){
    /**
     * Parsed again on every access, and the offset in the ISO-8601 text is applied, so a "-04:00"
     * time becomes the instant four hours later in UTC.
     */
    val orderDateSeconds: Long? get() = Instant.parse(order_date).epochSeconds

    companion object {
        /**
         * A getter, not a stored value, so each read builds a new Order.
         */
        val mockOrder: Order
            get() = Order(
                order_id = "GDFcSWkregsEIw0",
                order_number = "1-20417919347",
                order_type = "Regular",
                order_status = "Completed",
                order_date = "2022-06-26T20:27:13.000-04:00",
                total_price = 9.95,
            )
    }
}
