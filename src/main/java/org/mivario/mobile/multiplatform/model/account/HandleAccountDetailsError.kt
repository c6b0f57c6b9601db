/*
 * Routes a failed account-details response so that a temporary-token message only stops loading,
 * while any other message is logged and shown.
 */
package org.mivario.mobile.multiplatform.model.account

import org.mivario.mobile.multiplatform.api.Response
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.AccountResponse
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.ErrorResponse

/**
 * The response must be a Response.Error, because the cast comes before both branches and a Success
 * throws here.
 */
internal fun AccountVM.handleAccountDetailsError(response: Response<AccountResponse>) {
    // A temporary token is not an error worth showing; just stop loading
    if (ErrorResponse.isTempToken((response as Response.Error).message)) {
        setState(AccountDetailsResetState)
    } else {
        logERR("getAccountDetails(): ${response.message}")
        setState(AccountDetailsErrorState(response))
    }
}
