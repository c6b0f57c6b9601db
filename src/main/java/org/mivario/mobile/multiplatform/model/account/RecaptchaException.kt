/*
 * Replaces error with the exception's reportString() text when recaptcha fails to load. The other
 * fields stay as they were.
 */
package org.mivario.mobile.multiplatform.model.account

import org.mivario.mobile.multiplatform.model.reportString

internal class RecaptchaException(
    private val e: Exception
) : (AccountViewState) -> AccountViewState {
    override fun invoke(state: AccountViewState): AccountViewState {
        return state.copy(error = e.reportString())
    }
}
