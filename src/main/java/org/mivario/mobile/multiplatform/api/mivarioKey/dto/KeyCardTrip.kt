/*
 * Holds one key-card trip as decoded by kotlinx.serialization, with optional entry and exit
 * details, and derives epoch timestamps and a header label from those details.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.reportString

/**
 * Properties without a default must be present when decoding, while defaulted ones may be left out
 * and become null.
 */
@Serializable
data class KeyCardTrip(
    val trip_id: String,
    val entry_time: String? = null,
    val entry_stop: String? = null,
    val entry_route: String? = null,
    val entry_zone: String? = null,
    val entry_source: String? = null,
    val exit_time: String? = null,
    val exit_stop: String? = null,
    val exit_route: String? = null,
    val exit_zone: String? = null,
    val exit_source: String? = null,
    val mode: String,
    val vehicle_no: String? = null,
    val amount: Double? = null,
    val balance: Double? = null,
    val trip_type: String,
    val rr_trip_type: String? = null,
    val rr_travel_period: String? = null,
    val trip_status: String,
    val trip_reversed: Boolean,
    val trip_product: String? = null,
    val dispute_status: String,
    val sr_id: String? = null
) : AnalyticsLoggable {
    /**
     * Returns null when there is no entry time and epoch seconds when Instant.parse accepts it. If
     * parsing throws, it logs the error and returns 0, so callers can tell a missing time from an
     * unreadable one.
     */
    fun getEntryDateEpoch(): Long? {
        return if (entry_time != null) {
            try {
                Instant.parse(entry_time).epochSeconds
            } catch (e: Exception) {
                logERR(e.reportString())
                0
            }
        } else {
            null
        }
    }

    /**
     * Applies the same null, parse and 0-on-failure rules as getEntryDateEpoch, but to exit_time.
     */
    fun getExitDateEpoch(): Long? {
        return if (exit_time != null) {
            try {
                Instant.parse(exit_time).epochSeconds
            } catch (e: Exception) {
                logERR(e.reportString())
                0
            }
        } else {
            null
        }
    }

    /**
     * Checks the entry stop first, then the exit stop, then falls back to the trip id. For
     * example, a null entry stop with an exit stop of "Central" gives "To Central".
     */
    fun getHeaderTextDisplay(): String {
        return if (entry_stop != null) {
            "From $entry_stop"
        } else if (exit_stop != null) {
            "To $exit_stop"
        } else {
            "Trip $trip_id"
        }
    }
}
