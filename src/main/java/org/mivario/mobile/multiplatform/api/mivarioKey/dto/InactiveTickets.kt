/*
 * Holds one inactive ticket, decoded with every field kept as a string, and converts it into a
 * KeyTix so it can be handled like other tickets.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

@Serializable
data class InactiveTickets(
    val start_validity: String,
    val end_validity: String,
    val activation_time: String,
    val deactivation_time: String,
    val active_ticket_duration: String,
    val same_target_account: String,
    val ticket_version: String,
    val ticket_no: String,
    val ticket_amount: String,
    val tt_id: String,
    val ticket_fare: String,
    val start_zone: String,
    val end_zone: String,
    val no_of_zones: String,
    val tariff_type: String,
    val discount_type: String,
    val ryder_type: String,
    val additional_data_flag: String
) {
    /**
     * This builds a new KeyTix on each access. The arguments are positional and all strings, so a
     * change in KeyTix's parameter order would still compile but silently misplace values.
     */
    val asKeyTix: KeyTix get() {
        // The first three KeyTix fields have no counterpart in an inactive ticket; the last keeps its default.
        return KeyTix(
            null,
            null,
            null,
            start_validity,
            end_validity,
            activation_time,
            deactivation_time,
            active_ticket_duration,
            same_target_account,
            ticket_version,
            ticket_no,
            ticket_amount,
            tt_id,
            ticket_fare,
            start_zone,
            end_zone,
            no_of_zones,
            tariff_type,
            discount_type,
            ryder_type,
            additional_data_flag
        )
    }
}
