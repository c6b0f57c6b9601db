/*
 * Holds the fields of an account-creation request as a serializable record. Its companion factory
 * fills in what a sign-up form collects and sets fixed values for everything else.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

@Serializable
data class CreateAccountUserInfo(
    val title: String,
    val firstname: String,
    val middlename: String,
    val lastname: String,
    val preferred_language: String,
    val address1: String,
    val address2: String,
    val city: String,
    val state: String,
    val zip: String,
    val preferred_contact_method: String,
    val email: String,
    val preferred_phone_type: String,
    val cell_phone: String,
    val home_phone: String,
    val work_phone: String,
    val username: String,
    val password: String,
    val security_q: String,
    val security_a: String,
    val mobile_ticket_enabled: Boolean = true
) {
    companion object {
        /**
         * Takes only the form's thirteen values. The factory never sets mobile_ticket_enabled, so
         * it is always true here.
         */
        fun from(
            firstName: String,
            lastName: String,
            addressLine1: String,
            addressLine2: String,
            city: String,
            state: String,
            zipcode: String,
            email: String,
            cellPhone: String,
            username: String,
            password: String,
            securityQuestion: String,
            securityAnswer: String,
        ): CreateAccountUserInfo {
            // The fixed choices match the input. The contact method is "Email" because an email is
            // supplied, and the phone type is "Cell" because only cell_phone gets a number. The
            // home and work phones, title and middle name stay empty.
            return CreateAccountUserInfo(
                title = "",
                firstname = firstName,
                middlename = "",
                lastname = lastName,
                preferred_language = "English",
                address1 = addressLine1,
                address2 = addressLine2,
                city = city,
                state = state,
                zip = zipcode,
                preferred_contact_method = "Email",
                email = email,
                preferred_phone_type = "Cell",
                cell_phone = cellPhone,
                home_phone = "",
                work_phone = "",
                username = username,
                password = password,
                security_q = securityQuestion,
                security_a = securityAnswer
            )
        }
    }

}
