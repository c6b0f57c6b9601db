/*
 * Models one fare card as decoded from a JSON key-service response and derives display values from
 * it. The snake_case constructor fields are the serialized form: from() decodes a string with
 * unknown keys ignored, and asKeycardJSON encodes it back with defaults written. cardStatus
 * collapses status, is_hotlisted and is_card_expiring into a KeyCardStatus. showWarning and
 * warningText read that status once at construction, while the other getters recompute on each
 * access and isPreferred reads the shared KeyServiceCache. The companion holds sample cards that
 * exercise the hotlisted, expiring and autoload states.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import org.mivario.mobile.multiplatform.caching.KeyServiceCache
import org.mivario.mobile.multiplatform.model.Analytics
import org.mivario.mobile.multiplatform.model.reportString
import org.mivario.mobile.multiplatform.platform.StringResources

/**
 * Serialized field names are the constructor parameter names as written, so renaming one changes
 * the JSON key it reads and writes. Parameters without defaults must be present in the input or
 * decoding fails.
 */
@Serializable
data class KeyCardObject(
    val fare_media_id: String,
    val account_id: String = "",
    val fare_media_type: String,
    val card_number: String,
    val alias: String = "",
    val is_hotlisted: Boolean,
    val lost_stolen_date: String?,
    val status: String,
    val operating_status: String, // e.g. "Positive", "Hotlist"
    val expiration_date: String,
    val is_card_expiring: Boolean? = null,
    val multi_rider_status: Boolean? = null,
    val is_multi_rider_available: Boolean? = null,
    val partner_program_info: KeyCardPartnerProgramInfo? = null,
    val parking_registration_info: List<KeyCardParkingRegistrationInfo>? = null,
    val balances: KeyCardBalance? = null,
    val products: List<KeyCardProduct>? = null
) {
    val showWarning = cardStatus == KeyCardStatus.EXPIRING || cardStatus == KeyCardStatus.EXPIRED ||
            cardStatus == KeyCardStatus.DEACTIVATED

    /**
     * Also fixed at construction, so the localized strings come from StringResources as they stand
     * at that moment. Statuses other than the three warning ones give an empty string.
     */
    val warningText: String = when (cardStatus) {
        KeyCardStatus.EXPIRED -> StringResources.getString("expired")
        // Starts with a space and appends the raw expiration_date, so mockExpiring yields a space,
        // the localized expires word, a space and 11/2023.
        KeyCardStatus.EXPIRING -> " " + StringResources.getString("expires") + " $expiration_date"
        KeyCardStatus.DEACTIVATED -> StringResources.getString("deactivated")
        else -> ""
    }

    /**
     * Holds string constants and sample cards. The samples share ids, card number and product
     * name, and differ in the fields that drive cardStatus, in balances and in some product
     * arguments.
     */
    companion object {
        /**
         * Plain string constants; nothing in this class compares against them.
         */
        const val damaged: String = "Damaged"
        const val defective: String = "Defective"
        const val lostOrStolen: String = "Lost/Stolen"
        const val retired: String = "Retired"

        /**
         * Because is_hotlisted is true and status is Active, cardStatus is DEACTIVATED and
         * showWarning is true. The Hotlist operating_status plays no part in that result.
         */
        val mockHotlisted =
            KeyCardObject(
                fare_media_id = "MjhcSWkregsEIx4",
                fare_media_type = "MIVARIO Smart Media",
                card_number = "************7500",
                alias = "This card is hotttt.... listed \uD83D\uDD25",
                is_hotlisted = true,
                lost_stolen_date = "2023-06-27T19 =15 =36.000-04 =00",
                status = "Active",
                operating_status = "Hotlist",
                expiration_date = "11/2024",
                is_card_expiring = false,
                multi_rider_status = false,
                is_multi_rider_available = true,
                partner_program_info = KeyCardPartnerProgramInfo(
                    "Not Registered",
                    false,
                    false,
                    false
                ),
                parking_registration_info = listOf(),
                balances = KeyCardBalance(
                    travel_wallet_balance = 1122.33,
                    stored_value_balance = 0.00,
                    transit_benefit_balance = 0.00,
                    parking_benefit_balance = 0.00,
                    paygo_balance = 0.00,
                    prepaid_debit_balance = 0.00
                ),
                products = listOf(
                    KeyCardProduct(
                        "OjBcSQM3BxgE",
                        "MRtfVWVdB3xmVQ",
                        "MIVARIO Travel Wallet",
                        "Pre-Paid",
                        "N/A",
                        5.00,
                        "Prepaid",
                        "99",
                        "2023-06-22T22 =18 =51.000-04 =00",
                        0,
                        0,
                        true,
                        false,
                        true,
                        10,
                        20,
                        0.0,
                        null,
                        null,
                        null,
                        null,
                        null
                    )
                )
            )

                /**
                 * Also hotlisted and Active, so it is DEACTIVATED as well even though
                 * operating_status is Positive. All of its balances are zero.
                 */
                val mockBroke =
                    KeyCardObject(
                        fare_media_id = "MjhcSWkregsEIx4",
                        fare_media_type = "MIVARIO Smart Media",
                        card_number = "************7500",
                        alias = "This card going nowhere",
                        is_hotlisted = true,
                        lost_stolen_date = "2023-06-27T19 =15 =36.000-04 =00",
                        status = "Active",
                        operating_status = "Positive",
                        expiration_date = "11/2024",
                        is_card_expiring = false,
                        multi_rider_status = false,
                        is_multi_rider_available = true,
                        partner_program_info = KeyCardPartnerProgramInfo(
                            "Not Registered",
                            false,
                            false,
                            false
                        ),
                        parking_registration_info = listOf(),
                        balances = KeyCardBalance(
                            travel_wallet_balance = 0.00,
                            stored_value_balance = 0.00,
                            transit_benefit_balance = 0.00,
                            parking_benefit_balance = 0.00,
                            paygo_balance = 0.00,
                            prepaid_debit_balance = 0.00
                        ),
                        products = listOf(
                            KeyCardProduct(
                                "OjBcSQM3BxgE",
                                "MRtfVWVdB3xmVQ",
                                "MIVARIO Travel Wallet",
                                "Pre-Paid",
                                "N/A",
                                5.00,
                                "Prepaid",
                                "99",
                                "2023-06-22T22 =18 =51.000-04 =00",
                                0,
                                0,
                                true,
                                false,
                                true,
                                10,
                                20,
                                0.0,
                                null,
                                null,
                                null,
                                null,
                                null
                            )
                        )
                    )

        /**
         * Not hotlisted, Active and with is_card_expiring true, so cardStatus is EXPIRING and
         * warningText carries 11/2023.
         */
        val mockExpiring =
            KeyCardObject(
                fare_media_id = "MjhcSWkregsEIx4",
                fare_media_type = "MIVARIO Smart Media",
                card_number = "************7500",
                alias = "Last Leg",
                is_hotlisted = false,
                lost_stolen_date = "2023-06-27T19 =15 =36.000-04 =00",
                status = "Active",
                operating_status = "Positive",
                expiration_date = "11/2023",
                is_card_expiring = true,
                multi_rider_status = false,
                is_multi_rider_available = true,
                partner_program_info = KeyCardPartnerProgramInfo(
                    "Not Registered",
                    false,
                    false,
                    false
                ),
                parking_registration_info = listOf(),
                balances = KeyCardBalance(
                    travel_wallet_balance = 16.00,
                    stored_value_balance = 0.00,
                    transit_benefit_balance = 0.00,
                    parking_benefit_balance = 0.00,
                    paygo_balance = 0.00,
                    prepaid_debit_balance = 0.00
                ),
                products = listOf(
                    KeyCardProduct(
                        "OjBcSQM3BxgE",
                        "MRtfVWVdB3xmVQ",
                        "MIVARIO Travel Wallet",
                        "Pre-Paid",
                        "N/A",
                        5.00,
                        "Prepaid",
                        "99",
                        "2023-06-22T22 =18 =51.000-04 =00",
                        0,
                        0,
                        true,
                        false,
                        true,
                        10,
                        20,
                        0.0,
                        null,
                        null,
                        null,
                        null,
                        null
                    )
                )
            )

        /**
         * Active and neither hotlisted nor expiring, so cardStatus is ACTIVE and no warning shows.
         * It differs from mockExpiring in its alias, in is_card_expiring, and in the product's
         * thirteenth and seventeenth arguments.
         */
        val mockAutoloadEnabled =
            KeyCardObject(
                fare_media_id = "MjhcSWkregsEIx4",
                fare_media_type = "MIVARIO Smart Media",
                card_number = "************7500",
                alias = "Autobots Engage",
                is_hotlisted = false,
                lost_stolen_date = "2023-06-27T19 =15 =36.000-04 =00",
                status = "Active",
                operating_status = "Positive",
                expiration_date = "11/2023",
                is_card_expiring = false,
                multi_rider_status = false,
                is_multi_rider_available = true,
                partner_program_info = KeyCardPartnerProgramInfo(
                    "Not Registered",
                    false,
                    false,
                    false
                ),
                parking_registration_info = listOf(),
                balances = KeyCardBalance(
                    travel_wallet_balance = 16.00,
                    stored_value_balance = 0.00,
                    transit_benefit_balance = 0.00,
                    parking_benefit_balance = 0.00,
                    paygo_balance = 0.00,
                    prepaid_debit_balance = 0.00
                ),
                products = listOf(
                    KeyCardProduct(
                        "OjBcSQM3BxgE",
                        "MRtfVWVdB3xmVQ",
                        "MIVARIO Travel Wallet",
                        "Pre-Paid",
                        "N/A",
                        5.00,
                        "Prepaid",
                        "99",
                        "2023-06-22T22 =18 =51.000-04 =00",
                        0,
                        0,
                        true,
                        true,
                        true,
                        10,
                        20,
                        33.0,
                        null,
                        null,
                        null,
                        null,
                        null
                    )
                )
            )

        /**
         * Returns null on any Exception from decoding, such as malformed JSON or a missing
         * required field, after logging the input and the error.
         */
        fun from(string: String): KeyCardObject? {
            var obj: KeyCardObject? = null

            // A new Json instance is built on every call. ignoreUnknownKeys lets fields the class
            // does not declare pass through without failing the decode.
            val json = Json { ignoreUnknownKeys = true }

            try {
                obj = json.decodeFromString(serializer(), string)
            } catch (e: Exception) {
                Analytics.logERR("KeyCardObject.from(string: $string) exception: ${e.reportString()}")
            }

            return obj
        }

        /**
         * Anchored at both ends, so the whole alias must be at most 25 characters from the allowed
         * set. The empty string also matches because the lower bound is 0.
         */
        val REGEX_PATTERN_KEYCARD_ALIAS = "^[ a-zA-Z\\d-.]{0,25}$"
    }

    /**
     * Built fresh on every read. encodeDefaults makes fields left at their defaults, such as an
     * empty account_id or null lists, appear in the output instead of being omitted.
     */
    val asKeycardJSON: String get() =  Json { encodeDefaults = true }.encodeToString(serializer(), this)

    /**
     * Matches the product name exactly and takes the first hit, giving null when products is null
     * or nothing matches. autoloadEnabled and autoloadAccessibleLabel both depend on it.
     */
    val travelWallet get() = products?.firstOrNull { it.product_name == "MIVARIO Travel Wallet" }

    /**
     * Masks asterisks with bullets, then puts a space after each full run of four characters and
     * trims the trailing space. So ************7500 becomes three four-bullet groups followed by
     * 7500, and any leftover shorter than four is left unspaced.
     */
    val cardNumberDisplay get() = card_number.replace("*", "\u2022").replace(Regex("....")) { mr -> "${mr.groupValues[0]} " }.trim()

    /**
     * Takes the last nine characters of the spaced form. For a 16-character number that is one
     * bullet group, a space and the last four digits.
     */
    val cardNumberDisplaySuccinct get() : String = cardNumberDisplay.takeLast(9)

    /**
     * Keeps only products whose isPrepaid equals false. Gives an empty list rather than null when
     * products is null.
     */
    val nonPrepaidProducts get() = products?.filter { it.isPrepaid == false } ?: listOf()

    /**
     * False when there is no travel wallet product.
     */
    val autoloadEnabled get(): Boolean = travelWallet?.is_autoload_enabled ?: false

    /**
     * Reads the shared cache on every access, so the result can change when the preferred card id
     * there changes, without this object changing.
     */
    val isPreferred get() = KeyServiceCache.current.preferredCardId == fare_media_id

    /**
     * A whitespace-only alias counts as blank, so it falls back to the succinct card number, such
     * as four bullets, a space and 7500.
     */
    val cardDisplayAlias
        get(): String {
            return if (!alias.isBlank())
                alias
            else
                cardNumberDisplaySuccinct
        }

    /**
     * Each of the last four characters followed by a space: "7500" gives "7 5 0 0 ".
     */
    val cardNumberLastFour get(): String = card_number.takeLast(4).map { "$it " }.joinToString("")

    /**
     * Branch order decides ties, so a card that is Active, hotlisted and expiring is DEACTIVATED,
     * not EXPIRING. Status strings are compared exactly and case-sensitively, operating_status is
     * never consulted, and a null is_card_expiring counts as not expiring.
     */
    val cardStatus: KeyCardStatus
            get() {
                    return if (status == "Active" && is_hotlisted) {
                        KeyCardStatus.DEACTIVATED
                    } else if (status == "Active" && is_card_expiring == true) {
                        KeyCardStatus.EXPIRING
                    } else if (status == "Active") {
                        KeyCardStatus.ACTIVE
                    } else if (status == "Expired") {
                        KeyCardStatus.EXPIRED
                    } else {
                        // Any other status string ends here, and showWarning is false for it.
                        KeyCardStatus.OTHER
                    }
            }

    /**
     * Uses the same travel-wallet check as autoloadEnabled, so a card without that product reads
     * as off. The label string is looked up again on every access.
     */
    val autoloadAccessibleLabel
        get(): String =
            if (travelWallet?.is_autoload_enabled == true)
                StringResources.getString("autoloadOn")
            else
                StringResources.getString("autoloadOff")
}
