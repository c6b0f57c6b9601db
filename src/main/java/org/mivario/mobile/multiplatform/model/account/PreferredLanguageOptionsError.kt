/*
 * Reduces the view state by setting error to a fixed prefix plus the failed response's message. It
 * needs a Response.Error, or the cast throws.
 */
package org.mivario.mobile.multiplatform.model.account

import unnamed.DataElement
import org.mivario.mobile.multiplatform.api.Response

internal class PreferredLanguageOptionsError(
    private val response: Response<List<DataElement>>
) : (AccountViewState) -> AccountViewState {
    override fun invoke(state: AccountViewState): AccountViewState {
        return state.copy(
            error = "Couldn't load preferred languages: " +
                    (response as Response.Error).message
        )
    }
}
