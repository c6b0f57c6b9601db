/*
 * Reduces the view state by setting error to a prefix plus the failed recaptcha response's
 * message. A Response.Success here throws ClassCastException.
 */
package org.mivario.mobile.multiplatform.model.account

import org.mivario.mobile.multiplatform.api.Response

internal class RecaptchaError(
    private val response: Response<String>
) : (AccountViewState) -> AccountViewState {
    override fun invoke(state: AccountViewState): AccountViewState {
        return state.copy(
            error = "Couldn't load recaptcha: " +
                    (response as Response.Error).message
        )
    }
}
