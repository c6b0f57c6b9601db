/*
 * Holds one active ticket's record as a flat data class of strings, so validity times, zones, fare
 * and type codes pass through without being parsed.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

/**
 * Serialized keys are the snake_case property names exactly as written; every field is a required
 * non-null String with no default, so decoding fails when any key is missing or null.
 */
@Serializable
data class ActiveTicket(
    val start_validity: String,
    val end_validity: String,
    val activation_time: String,
    val deactivation_time: String,
    val mas_activation_id: String,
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
)
