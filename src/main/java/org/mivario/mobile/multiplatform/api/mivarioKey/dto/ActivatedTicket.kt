package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

/**
 * Represents an activated ticket
 *
 * @property term_no Terminal number
 * @property sale_no Sale number
 * @property start_validity Start of validity
 * @property end_validity End of validity
 * @property trx_date Transaction date
 * @property activation_time Activation time
 * @property deactivation_time Deactivation time
 * @property mas_activation_id Activation id
 * @property ticket_version Ticket version
 */
@Serializable
data class ActivatedTicket(
    val term_no: String,
    val sale_no: String,
    val start_validity: String,
    val end_validity: String,
    val trx_date: String,
    val activation_time: String,
    val deactivation_time: String,
    val mas_activation_id: String,
    val ticket_version: String
)
