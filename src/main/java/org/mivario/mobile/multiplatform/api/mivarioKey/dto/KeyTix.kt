/*
 * Models a transit ticket that is either active (activation id plus activation details) or
 * inactive, and derives its state and epoch times from string timestamps parsed by dateTimeUtils.
 * The suspend from(activeTicket, response) builds a ticket from server data, asking KeyServiceImpl
 * to format the barcode into a QR string, and drops tickets that are expired or have an id without
 * details. asKeyTixJSON and from(string) round-trip a ticket through JSON with matching settings.
 * consolidate then merges matching tickets into single entries with a raised quantity.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.datetime.Clock
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.mivario.mobile.multiplatform.api.Response
import org.mivario.mobile.multiplatform.api.mivarioKey.KeyServiceImpl
import org.mivario.mobile.multiplatform.model.Analytics
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.dateTimeUtils
import org.mivario.mobile.multiplatform.model.reportString

/**
 * With default kotlinx settings, fields equal to their defaults (null ids and details, quantity 1)
 * are left out when encoding and restored from the defaults when decoding, so only the non-default
 * fields are required in JSON.
 */
@Serializable
data class KeyTix(
    val mas_activation_id: String? = null,
    val activationDetails: TicketActivationDetails? = null,
    val formatted_qr_code: String? = null,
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
    val additional_data_flag: String,
    val quantity: Int = 1
): AnalyticsLoggable {
    /**
     * A ticket with an activation id but no details is not active here, and from(activeTicket,
     * response) rejects that combination outright.
     */
    val isActive get() = mas_activation_id != null && activationDetails != null

    /**
     * Passes the 18 shared string fields by position in the order of the InactiveTickets
     * constructor, so reordering either parameter list would silently swap values; active tickets
     * give null.
     */
    internal val asInactiveTicket get() =
        if (isActive) null
        else InactiveTickets(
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

    /**
     * Same as copy(quantity = quantity + 1) but positional, so arguments must follow the primary
     * constructor order; a ticket with quantity 5 yields one with quantity 6, all other fields
     * kept.
     */
    internal val additionalQuantity get() =
        KeyTix(
            mas_activation_id,
            activationDetails,
            formatted_qr_code,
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
            additional_data_flag,
            quantity = quantity + 1
        )

    /**
     * Encodes with the same Json settings from(string) decodes with (unknown keys ignored), so
     * both settings must stay compatible for a round trip to work.
     */
    val asKeyTixJSON
        get() = Json { ignoreUnknownKeys = true }.encodeToString(this)

    /**
     * A null result from getInstant carries through to activationSeconds as null.
     */
    internal val activationInstant get() = dateTimeUtils.getInstant(activation_time)

    internal val deactivationInstant get() = dateTimeUtils.getInstant(deactivation_time)

    /**
     * Seconds since the Unix epoch, or null whenever the matching timestamp string could not be
     * turned into an Instant.
     */
    val activationSeconds get() = activationInstant?.epochSeconds

    val deactivationSeconds get() = deactivationInstant?.epochSeconds

    val startValiditySeconds get() = dateTimeUtils.getInstant(start_validity)?.epochSeconds

    /**
     * expiring uses this; if it is null the remaining time counts as 0, so a ticket with an
     * unparsable end_validity is always reported as expiring (864000 is ten days of 86400
     * seconds).
     */
    val endValiditySeconds get() = dateTimeUtils.getInstant(end_validity)?.epochSeconds

    // expiring when less than ten days of validity remain
    val expiring get() = (endValiditySeconds?.let { it - Clock.System.now().epochSeconds } ?: 0L) < 864000L

    //region config
    companion object {
        const val refreshInterval = 300

        /**
         * Each mock getter builds a new instance on every access, and whether expiring is true for
         * a mock depends on the clock at the time of the call.
         */
        val mockInactiveSingle get() =
            KeyTix(
                start_validity = "20230528145527",
                end_validity = "20241101145527",
                activation_time = "",
                deactivation_time = "",
                active_ticket_duration = "",
                same_target_account = "",
                ticket_version = "",
                ticket_no = "1",
                ticket_amount = "250",
                tt_id = "1-61IWVX",
                ticket_fare = "250",
                start_zone = "101",
                end_zone = "101",
                no_of_zones = "",
                tariff_type = "",
                discount_type = "Adult",
                ryder_type = "Mobile Ticket",
                additional_data_flag = ""
            )

        /**
         * Consolidating five copies of mockInactiveExpiringSingle gives one entry with quantity 1,
         * 2, 3, 4 and then 5, which equals this fixture under data class equality.
         */
        val mockInactiveExpiringMultiple get() =
            KeyTix(
                start_validity = "20231105145527",
                end_validity = "20240112155527",
                activation_time = "",
                deactivation_time = "",
                active_ticket_duration = "",
                same_target_account = "",
                ticket_version = "",
                ticket_no = "1",
                ticket_amount = "250",
                tt_id = "1-61IWVX",
                ticket_fare = "250",
                start_zone = "101",
                end_zone = "101",
                no_of_zones = "",
                tariff_type = "",
                discount_type = "Adult",
                ryder_type = "Mobile Ticket",
                additional_data_flag = "",
                quantity = 5
            )

        val mockInactiveExpiringSingle get() =
            KeyTix(
                start_validity = "20231105145527",
                end_validity = "20240112155527",
                activation_time = "",
                deactivation_time = "",
                active_ticket_duration = "",
                same_target_account = "",
                ticket_version = "",
                ticket_no = "1",
                ticket_amount = "250",
                tt_id = "1-61IWVX",
                ticket_fare = "250",
                start_zone = "101",
                end_zone = "101",
                no_of_zones = "",
                tariff_type = "",
                discount_type = "Adult",
                ryder_type = "Mobile Ticket",
                additional_data_flag = ""
            )

        /**
         * isActive is true because both mas_activation_id and activationDetails are set; this
         * fixture is built directly and never passes through the expiry check in from().
         */
        val mockActiveSingle get() =
            KeyTix(
                mas_activation_id = "1000000194",
                activationDetails = TicketActivationDetails(
                    "1102020001E3pddXe/Y9ur3+5ok0y8W/eOzvgkl7zXZLAuZxkN0W6/hvy4uvFrygr7Xafv0cpxu8+H2RPyv9BRT4DrhHZBhA+Kso7kGN+rkaZsvlf369dVaWp1ZD8Q412D9P6Bwm3etMtoHbesefyfbBKRoK09wOJniifhtiRIsRb7pfxa4Uk=",
                    ColorCalendar(
                        "82867",
                        "a75f0",
                        "1",
                        "#339933",
                        "6",
                        "20240322000000",
                        "20240323000000"
                    ),
                    "82867"
                ),
                formatted_qr_code = "1102020001E3pddXe/Y9ur3+5ok0y8W/eOzvgkl7zXZLAuZxkN0W6/hvy4uvFrygr7Xafv0cpxu8+H2RPyv9BRT4DrhHZBhA+Kso7kGN+rkaZsvlf369dVaWp1ZD8Q412D9P6Bwm3etMtoHbesefyfbBKRoK09wOJniifhtiRIsRb7pfxa4Uk=",
                start_validity = "20240322000000",
                end_validity = "20240323000000",
                activation_time = "20240322000000",
                deactivation_time = "20240323000000",
                active_ticket_duration = "120",
                same_target_account = "",
                ticket_version = "1000000536",
                ticket_no = "1",
                ticket_amount = "250",
                tt_id = "1-61IWVX",
                ticket_fare = "250",
                start_zone = "101",
                end_zone = "101",
                no_of_zones = "",
                tariff_type = "",
                discount_type = "Adult",
                ryder_type = "Mobile Ticket",
                additional_data_flag = "",
                quantity = 1
            )
        //endregion

        //region from
        suspend fun from(activeTicket: ActiveTicket, activeTicketsResponse: ActiveTicketsResponse): KeyTix? {
            Analytics.log("KeyTix.from(activeTicket: $activeTicket, activeTicketsResponse: $activeTicketsResponse)")
            // Plain let, not ?.let, so a response without activation_details still builds a ticket
            // with null details and a null QR code; only a non-null barcode triggers the suspend
            // qrFormat call.
            return activeTicketsResponse.activation_details?.asActivationDetails(activeTicket).let { details ->
                details?.barcode?.let { barcode ->
                    when (val response = KeyServiceImpl.instance.qrFormat(barcode)) {
                        is Response.Success ->
                            (response.data as QRResponse).formatted_qr_code
                        is Response.Error -> run {
                            // A failed QR formatting request is logged and gives a null
                            // formatted_qr_code instead of discarding the ticket.
                            Analytics.logERR("KeyTix.from(activeTicket: $activeTicket, activeTicketsResponse: $activeTicketsResponse): qrFormat($barcode): ${response.message}")
                            null
                        }
                    }
                }.let {
                    // quantity is left at its default of 1; consolidate raises it later when
                    // several tickets match.
                    KeyTix(
                        mas_activation_id = activeTicket.mas_activation_id,
                        activationDetails = details,
                        formatted_qr_code = it,
                        start_validity = activeTicket.start_validity,
                        end_validity = activeTicket.end_validity,
                        activation_time = activeTicket.activation_time,
                        deactivation_time = activeTicket.deactivation_time,
                        active_ticket_duration = activeTicket.active_ticket_duration,
                        same_target_account = activeTicket.same_target_account,
                        ticket_version = activeTicket.ticket_version,
                        ticket_no = activeTicket.ticket_no,
                        ticket_amount = activeTicket.ticket_amount,
                        tt_id = activeTicket.tt_id,
                        ticket_fare = activeTicket.ticket_fare,
                        start_zone = activeTicket.start_zone,
                        end_zone = activeTicket.end_zone,
                        no_of_zones = activeTicket.no_of_zones,
                        tariff_type = activeTicket.tariff_type,
                        discount_type = activeTicket.discount_type,
                        ryder_type = activeTicket.ryder_type,
                        additional_data_flag = activeTicket.additional_data_flag
                    )
                }.let { tix ->
                    if (tix.deactivationInstant?.let { Clock.System.now() > it } == true) run {
                        // Reached only when the deactivation time parsed and now is after it; a
                        // null instant makes the comparison false, so such a ticket is not treated
                        // as expired.
                        Analytics.log(" KeyTix has expired: KeyTix.from(activeTicket: $activeTicket, activeTicketsResponse: $activeTicketsResponse) : tix = $tix")
                        null
                    }
                    else if (tix.mas_activation_id != null && tix.activationDetails == null) run {
                        // Reached when the ticket has an activation id but the response supplied
                        // no usable details; a ticket whose mas_activation_id is null passes
                        // through as inactive.
                        Analytics.log(" KeyTix has already been used: KeyTix.from(activeTicket: $activeTicket, activeTicketsResponse: $activeTicketsResponse) : tix = $tix")
                        null
                    }
                    else tix
                }
            }
        }

        /**
         * Counterpart of asKeyTixJSON: malformed JSON or a missing required field throws inside
         * decodeFromString, which is logged and turned into null.
         */
        fun from(string: String): KeyTix? =
            try {
                // Unknown keys are ignored, so JSON with extra fields still decodes; a new Json
                // instance is built on each call.
                Json { ignoreUnknownKeys = true }.decodeFromString<KeyTix>(string)
            } catch (e: Exception) {
                Analytics.logERR("KeyTix.from(string: $string) exception: ${e.reportString()}")
                null
            }

        /**
         * The incoming ticket's own quantity is not added on a match: each match raises the kept
         * entry by exactly one, and the kept entry's fields win over the incoming ticket's.
         */
        fun consolidate(tix: List<KeyTix>): List<KeyTix> {
            Analytics.log("KeyTix.consolidate: $tix")
            // Inside apply, find, add and remove act on the output list being built, not on the
            // input list.
            return mutableListOf<KeyTix>().apply {
                // Works through the input in order; a merged entry is removed and re-added at the
                // end. Example: [A active id x, B inactive end E, C inactive end E, D active id x]
                // becomes [A], then [A, B], then [A, B q2], then [B q2, A q2].
                tix.forEach { tix ->
                    find {
                        // The match key depends on the incoming ticket; an inactive ticket only
                        // matches an inactive entry with the same end_validity, and an active one
                        // can match an inactive entry whose mas_activation_id is also null.
                        if (tix.isActive) it.mas_activation_id == tix.mas_activation_id
                        else !it.isActive && it.end_validity == tix.end_validity
                    }
                        .let { oldTix ->
                            if (oldTix == null) add(tix)
                            else remove(oldTix).also { add(oldTix.additionalQuantity) }
                        }
                }
            }.also {  Analytics.log("KeyTix.consolidated: $it") }
        }
        //endregion
    }
}
