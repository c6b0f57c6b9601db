/*
 * Builds a reducer that ends loading and shows the message from a failed create-account response,
 * and it accepts only a Response.Error.
 */
package org.mivario.mobile.multiplatform.model.account

import org.mivario.mobile.multiplatform.api.Response
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.CreateAccountResponse

internal fun CreateAccountErrorState(
    response: Response<CreateAccountResponse>
) = { viewState: AccountViewState ->
    viewState.copy(
        isLoading = false,
        error = (response as Response.Error).message
    )
}
