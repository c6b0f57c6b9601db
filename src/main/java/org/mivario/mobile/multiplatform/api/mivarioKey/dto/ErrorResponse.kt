/*
 * Serializable error payload whose property names match snake_case keys, plus a companion object
 * holding fixed 401 and 422 errors. Callers match a received error string against the reportString
 * of these fixed entries. responseNeedsReset and isTempToken therefore classify an error by exact
 * text, not by comparing the code fields.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

@Serializable
data class ErrorResponse (
    val http_code: Int,
    val error_code: String,
    val sub_error_code: String? = null,
    val error_msg: String
) {
    /**
     * Built as message, a dash, then http_code.error_code; for example, the invalid-token entry
     * gives "Invalid Token - 401.10". sub_error_code is left out.
     */
    val reportString: String
        get() = "$error_msg - $http_code.$error_code"


    /**
     * Each entry declared with get() builds a new ErrorResponse on every access, while
     * tokenRefresh is a plain String and not an ErrorResponse.
     */
    companion object {
        val deviceChanged: ErrorResponse
            get() = ErrorResponse(
                401,
                "07",
                "9", 
                "Cannot authenticate device information."
            )

        val inValidToken: ErrorResponse
            get() = ErrorResponse(401, "10", null, "Invalid Token")
        val tokenRefresh: String = "Token could not be refreshed"

        val temporaryToken: ErrorResponse
            get() = ErrorResponse(
                401,
                "11",
                null,
                "The temporary token cannot be used to access this function"
            )

        private val accountLocked: ErrorResponse
            get() = ErrorResponse(
                401, "01", null,
                "Account is locked out due to multiple failed login attempts. Please reset the account."
            )
        val wait24Hours: ErrorResponse
            get() = ErrorResponse(
                422, "13", null,
                "You must wait for 24 hours before you can reset password again."
            )
        val createdNoMobileTicketing: ErrorResponse
            get() = ErrorResponse(
                422, "20", null,
                "Account was successfully created but mobile ticketing feature was not enabled."
            )
        
        private val resetAgain: ErrorResponse
            get() = ErrorResponse(
                401, "04", null,
                "Temporary password has expired after 24 hours. Please reset password again."
            )

        /**
         * True only when errMsg exactly equals the reportString of the locked-account entry or the
         * expired-temporary-password entry; null or any other text gives false.
         */
        fun responseNeedsReset(errMsg: String?): Boolean {
            return listOf(
                accountLocked.reportString,
                resetAgain.reportString
            ).contains(errMsg)
        }

        /**
         * Uses the same exact match against the temporary-token reportString, so null gives false.
         */
        fun isTempToken(errMsg: String?): Boolean {
            return temporaryToken.reportString == errMsg
        }
    }
}
