/*
 * Reducer for a failed link resend that only sets linkSendError from the Response.Error message,
 * so every other field keeps its current value.
 */
package org.mivario.mobile.multiplatform.model.account

import org.mivario.mobile.multiplatform.api.Response

/**
 * [AccountViewState] after resending a link failed.
 */
internal class ResendLinkFailedState(
    private val response: Response<String>
) : (AccountViewState) -> AccountViewState {
    override fun invoke(state: AccountViewState): AccountViewState {
        return state.copy(
            linkSendError = (response as Response.Error).message
        )
    }
}
