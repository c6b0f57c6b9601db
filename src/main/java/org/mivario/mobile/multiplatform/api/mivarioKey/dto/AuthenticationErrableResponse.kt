/*
 * Base response class holding an HTTP code, error code and error message, all null by default and
 * settable only within this class.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import org.mivario.mobile.multiplatform.base.Utils

open class AuthenticationErrableResponse {
    var error_code: String? = null
        private set

    var error_msg: String? = null
        private set

    var http_code: Int? = null
        private set

    /**
     * Joined as "http_code: error_code: error_msg" through Utils.multiLet, which decides the
     * result when any part is null.
     */
    val errorString: String?
        get() {
            return Utils.multiLet(http_code, error_code, error_msg) {
                "${http_code}: ${error_code}: ${error_msg}"
            }
        }
}
