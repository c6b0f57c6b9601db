/*
 * Loads account details from KeyServiceImpl and passes a success or an error to the view model on
 * Dispatchers.Main. Any other response is ignored.
 */
package org.mivario.mobile.multiplatform.model.account

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.mivario.mobile.multiplatform.api.Response
import org.mivario.mobile.multiplatform.api.mivarioKey.KeyServiceImpl

/**
 * Fetches account details.
 */
internal suspend fun AccountVM.fetchAccountDetails() {
    val response = KeyServiceImpl.instance.getAccountDetails()
    if (response is Response.Success) {
        log("getAccountDetails() SUCCESS")
        // When withContext returns, the code goes back to the caller's context, so the ticketing
        // check below runs only after the details are loaded.
        withContext(Dispatchers.Main) {
            loadAccountDetails(response)
        }
        if (!response.data.mobile_ticket_enabled) {
            enableMobileTicketing()
        }
    } else if (response is Response.Error) {
        withContext(Dispatchers.Main) {
            handleAccountDetailsError(response)
        }
    }
}
