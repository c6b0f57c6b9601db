/*
 * Reduces the view state by setting error to a fixed prefix plus the failed response's message,
 * and leaves the other fields unchanged.
 */
package org.mivario.mobile.multiplatform.model.account

import unnamed.DataElement
import org.mivario.mobile.multiplatform.api.Response

internal class CommunicationMethodOptionsError(
    private val response: Response<List<DataElement>>
) : (AccountViewState) -> AccountViewState {
    override fun invoke(state: AccountViewState): AccountViewState {
        // Expects a Response.Error. A Success here throws ClassCastException.
        return state.copy(
            error = "Couldn't load communication method options: " +
                    (response as Response.Error).message
        )
    }
}
