/*
 * Builds a reducer that stops loading and shows the message of a failed password-change response,
 * and passing a success fails the cast.
 */
package org.mivario.mobile.multiplatform.model.account

import org.mivario.mobile.multiplatform.api.Response
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.ChangePasswordResponse

internal fun ChangePasswordErrorState(
    response: Response<ChangePasswordResponse>
) = { viewState: AccountViewState ->
    viewState.copy(
        isLoading = false,
        error = (response as Response.Error).message
    )
}
