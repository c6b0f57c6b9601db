/*
 * Reducer for a failed login: it stops loading and copies the error message from the response into
 * the state.
 */
package org.mivario.mobile.multiplatform.model.account

import org.mivario.mobile.multiplatform.api.Response
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.LoginResponse

/**
 * [AccountViewState] after unsuccessful [Response] for login request.
 */
internal class LoginFailedState(
    private val response: Response<LoginResponse>
) : (AccountViewState) -> AccountViewState {
    override fun invoke(state: AccountViewState): AccountViewState {
        // The response must be a Response.Error, because any other variant makes this cast throw
        // ClassCastException.
        return state.copy(
            isLoading = false,
            error = (response as Response.Error).message
        )
    }
}
