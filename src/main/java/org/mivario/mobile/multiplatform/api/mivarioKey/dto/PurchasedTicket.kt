/*
 * Holds one purchased ticket as a kotlinx.serialization data class, and every value apart from
 * same_target_account is kept as a plain String.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

/**
 * Each property name is its serialized key and none has a default, so renaming a property or
 * receiving data without one of these keys makes decoding fail.
 */
@Serializable
data class PurchasedTicket(
    val trx_no: String,
    val term_no: String,
    val sale_no: String,
    val start_validity: String,
    val end_validity: String,
    val printed_serial_number: String,
    val additional_data: String,
    val active_ticket_duration: String,
    val exception_data: String,
    val same_target_account: Boolean,
    val ticket_version: String,
    val trx_version: String,
    val ticket_no: String,
    val ticket_amount: String,
    val tt_id: String,
    val additional_data_flag: String
)
