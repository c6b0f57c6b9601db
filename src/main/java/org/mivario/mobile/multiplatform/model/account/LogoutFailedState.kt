/*
 * Reducer for a failed logout: it stops loading and stores the response's error message, while the
 * authenticated flag keeps its current value.
 */
package org.mivario.mobile.multiplatform.model.account

import org.mivario.mobile.multiplatform.api.Response

/**
 * [AccountViewState] after unsuccessful logout [Response].
 */
internal class LogoutFailedState(
    private val response: Response<Boolean>
) : (AccountViewState) -> AccountViewState {
    override fun invoke(state: AccountViewState): AccountViewState {
        return state.copy(
            isLoading = false,
            error = (response as Response.Error).message
        )
    }
}
