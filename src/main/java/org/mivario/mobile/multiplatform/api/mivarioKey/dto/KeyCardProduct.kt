/*
 * Holds one product record decoded with kotlinx.serialization, adding derived display values and
 * converting its validity dates into epoch seconds. Absent fields with defaults take those
 * defaults, while non-null fields without defaults must be present.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

@Serializable
data class KeyCardProduct(
    val product_id: String,
    val mpd_id: String,
    val product_name: String,
    val product_type: String,
    val pass_frequency: String,
    val product_price: Double,
    val product_category: String? = null,
    val zone: String = "",
    val purchase_date: String? = null,
    val trip_used: Int,
    val trip_left: Int,
    val is_autoload_available: Boolean,
    val is_autoload_enabled: Boolean,
    val is_for_purchase: Boolean,
    val autoload_threshold: Int? = null,
    val autoload_threshold_mr: Int? = null,
    val autoload_amount: Double,
    val day_pass_duration: Int? = 0,
    val validity_start_date: String? = null,
    val validity_end_date: String? = null,
    val sale_start: String? = null,
    val sale_end: String? = null,
) {
    /**
     * Exact, case-sensitive match, so a null or differently cased category gives false.
     */
    val isPrepaid: Boolean
        get() = product_category == "Prepaid"

    /**
     * Shows trip_left as it is, so 0 gives "0 Trips Left".
     */
    val tripDisplayText: String
        get() = "$trip_left Trips Left"

    // Helper methods for converting String dates to Long timestamps
    fun getStartValiditySeconds(): Long? {
        // A null date gives null. A string that Instant.parse cannot read throws rather than
        // returning null, and any fractional seconds are dropped.
        return validity_start_date?.let { dateString ->
            Instant.parse(dateString).epochSeconds
        }
    }

    fun getEndValiditySeconds(): Long? {
        // Same null, parsing and failure rules as the start date.
        return validity_end_date?.let { dateString ->
            Instant.parse(dateString).epochSeconds
        }
    }
}
