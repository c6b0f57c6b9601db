/*
 * Holds an account record decoded with kotlinx.serialization, its snake_case property names
 * matching the payload keys, and derives display strings from it. The three computed properties
 * are rebuilt on every access and read only constructor fields.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable
import org.mivario.mobile.multiplatform.base.Utils

@Serializable
data class AccountResponse(
    val contact_id: String,
    val profile_type: String,
    val title: String,
    val firstname: String,
    val middlename: String,
    val lastname: String,
    val preferred_language: String,
    val address_id: String,
    val address1: String,
    val address2: String,
    val city: String,
    val state: String,
    val zip: String,
    val country: String,
    val preferred_contact_method: String,
    val email: String,
    val preferred_phone_type: String,
    val cell_phone: String,
    val home_phone: String,
    val username: String,
    val security_q: String,
    val security_a: String,
    val status: String,
    val mobile_ticket_enabled: Boolean,
    val security_question_flow: String? = null,
) {
    val fullAddress: String
        get() = buildString {
            append(address1)
            // address2 gets its own line only when non-empty, so "1 Main", "", "Town", "", "123"
            // yields "1 Main\nTown, 123".
            if (address2.isNotEmpty()) appendLine().append("$address2")
            appendLine().append("$city, ")
            if (state.isNotEmpty()) append("$state ")
            append(zip)
        }

    /**
     * trim drops the leading space when preferred_phone_type is empty, giving "Phone".
     */
    val phoneDisplayLabel: String
        get() = "$preferred_phone_type Phone".trim()

    val phoneDisplayValue: String
        get() = when {
            // A non-blank cell phone wins over the home phone; if both are blank the value is
            // empty.
            cell_phone.isNotBlank() ->
                with(Utils) { cell_phone.phoneDisplay }
            home_phone.isNotBlank() ->
                with(Utils) { home_phone.phoneDisplay }
            else -> ""
        }
}
