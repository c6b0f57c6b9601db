/*
 * Models a pass product that is decoded from JSON and encoded back to it, with Kotlin property
 * names matching the snake_case wire keys. The companion's `from` turns a JSON string into an
 * instance, logging and returning null on failure, and `asJSON` does the reverse. Computed getters
 * derive epoch seconds, display text and quick-order request objects from the stored fields, and
 * the companion also holds sample instances.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.mivario.mobile.multiplatform.model.Analytics
import org.mivario.mobile.multiplatform.model.reportString

/**
 * Fields without a default are required keys, so JSON lacking any of them fails to decode, while
 * nullable fields with defaults may be absent; `passZone` is read from and written to the key
 * "zone".
 */
@Serializable
data class KeyCardPassProduct(
    val product_id : String,
    val product_name : String,
    val product_type : String,
    val pass_frequency : String,
    val product_desc : String? = null,
    val product_price : Double,
    val product_category : String? = null,
    val validity_start_date : String? = null,
    val validity_end_date : String? = null,
    val sale_start : String? = null,
    val sale_end : String? = null,
    val trip_left : Int,
    val is_autoload_available : Boolean,
    val multiple_count : Boolean,
    val day_pass_duration : Int? = null,
    @SerialName("zone") val passZone : String? = null,
    val autoload_threshold : Double? = null,
    val autoload_threshold_mr : Double? = null
) {

    /**
     * Parses an ISO-8601 timestamp with an offset, e.g. "…T00:00:00.000-04:00", into epoch
     * seconds; it is null when the field is absent, and a malformed string throws here because
     * nothing catches it.
     */
    val startValiditySeconds : Long? get() {
        return validity_start_date?.let {
            Instant.parse(it).epochSeconds
        }
    }

    val endValiditySeconds : Long? get() {
        return validity_end_date?.let {
            Instant.parse(it).epochSeconds
        }
    }

    /**
     * Each access builds a new object carrying only the id and price.
     */
    val asQuickOrderKeyCardProduct : QuickOrderKeyCardProduct get() {
        return QuickOrderKeyCardProduct(product_id, product_price)
    }

    val asQuickOrderExistingProduct : QuickOrderExistingProduct get() {
        return QuickOrderExistingProduct(product_id, product_price)
    }

    val asQuickOrderTempProduct : QuickOrderTempProduct get() {
        return QuickOrderTempProduct(product_id, product_price)
    }

    /**
     * For example, frequency "Weekly" and type "Pass" give "Weekly Pass".
     */
    val displayHeader get() = "$pass_frequency $product_type"
    /**
     * A `trip_left` of 56 gives "56 Rides".
     */
    val displayRides get() = "$trip_left Rides"
    /**
     * Falls back to the product name when no description was sent.
     */
    val displayDesc get() = product_desc ?: product_name

    /**
     * Builds a new Json instance on each call; ignoreUnknownKeys affects only decoding, and the
     * computed getters have no backing fields, so they are not written.
     */
    val asJSON : String get()
    = Json { ignoreUnknownKeys = true }.encodeToString(this)

    companion object {

        // Unknown keys are ignored, but a missing required key, a wrong type or invalid JSON makes
        // this log the input and the error through Analytics and return null instead of throwing.
        fun from(string : String) : KeyCardPassProduct? {
            var result: KeyCardPassProduct? = null
            try {
                result = Json { ignoreUnknownKeys = true }.decodeFromString(string)
            } catch (e: Exception) {
                var summary = "KeyCardPassProduct.from(string: $string) exception: ${e.reportString()}"
                Analytics.logERR(summary)
            }
            return result
        }

        val mockWeeklyTransPass : KeyCardPassProduct = KeyCardPassProduct(
                product_id = "GDFcSQM4fBxm",
                product_name = "Weekly TransPass",
                product_type = "Pass",
                pass_frequency = "Weekly",
                product_desc = "Valid for Travel 12:01 a.m.  Monday – 2:00 a.m. the following Monday \nGood for 56 rides",
                product_price = 25.50,
                product_category = "TransPass",
                validity_start_date = "2023-06-26T00:00:00.000-04:00",
                validity_end_date = "2023-07-02T23:59:59.000-04:00",
                sale_start = "WEDNESDAY",
                sale_end = "TUESDAY",
                trip_left = 56,
                is_autoload_available = true,
                multiple_count = false
            )
        // This sample has no validity dates, so both epoch-second getters return null for it.
        val mockOneDayConveniencePass : KeyCardPassProduct = KeyCardPassProduct(
                product_id = "MjhcSQM3BwcR",
                product_name = "One Day Convenience Pass",
                product_type = "Pass",
                pass_frequency = "Day",
                product_desc = "Valid for 8 rides on any bus, trolley, or subway taken during one (1) calendar day.  Tap at Validator for each trip. NOT VALID ON REGIONAL RAIL.",
                product_price = 6.00,
                product_category = "Convenience Pass",
                trip_left = 8,
                is_autoload_available = false,
                multiple_count = true,
                day_pass_duration = 1,
                passZone = "99"
            )
        // Here sale_start and sale_end hold numbers as text, while the weekly sample uses weekday
        // names, so these fields are free-form strings.
        val mockMonthlyTrailPass : KeyCardPassProduct = KeyCardPassProduct(
                product_id = "HQZcSQM3B3Nj",
                product_name = "Monthly Zone 1 TrailPass",
                product_type = "Pass",
                pass_frequency = "Monthly",
                product_desc = "A TrailPass is valid for travel on Regional Rail between Center City Philadelphia and the zone indicated on the front of the pass.Fare zones are determined by distance from Center City Philadelphia.  ",
                product_price = 96.00,
                product_category = "TrailPass",
                validity_start_date = "2023-07-01T00:00:00.000-04:00",
                validity_end_date = "2023-07-31T23:59:59.000-04:00",
                sale_start = "20",
                sale_end = "10",
                trip_left = 240,
                is_autoload_available = true,
                multiple_count = false,
                passZone = "1"
        )

    }

}
