/*
 * Wraps a successful account response in a reducer that ends loading and stores the returned data
 * in the view state.
 */
package org.mivario.mobile.multiplatform.model.account

import org.mivario.mobile.multiplatform.api.Response
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.AccountResponse

internal fun AccountDetailsLoadedState(response: Response<AccountResponse>) = { viewState: AccountViewState ->
    viewState.copy(
        isLoading = false,
        accountResponse = (response as Response.Success).data
    )
}
