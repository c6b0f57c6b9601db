/*
 * Reducer for a successful link resend that stores the response's string payload as
 * linkSendSuccess and leaves all other fields as they are.
 */
package org.mivario.mobile.multiplatform.model.account

import org.mivario.mobile.multiplatform.api.Response

/**
 * [AccountViewState] after resending a link succeeded.
 */
internal class ResendLinkSucceededState(
    private val response: Response<String>
) : (AccountViewState) -> AccountViewState {
    override fun invoke(state: AccountViewState): AccountViewState {
        return state.copy(
            linkSendSuccess = (response as Response.Success).data
        )
    }
}
