/*
 * Stores the successful response's string as recaptcha in the view state. LoadingState sets it
 * back to null at the next load.
 */
package org.mivario.mobile.multiplatform.model.account

import org.mivario.mobile.multiplatform.api.Response

internal class RecaptchaSuccess(
    private val response: Response<String>
) : (AccountViewState) -> AccountViewState {
    override fun invoke(state: AccountViewState): AccountViewState {
        return state.copy(recaptcha = (response as Response.Success).data)
    }
}
