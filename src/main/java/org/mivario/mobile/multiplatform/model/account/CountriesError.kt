/*
 * Reduces the view state by setting error to the failed response's message. Unlike the other
 * loaders' error reducers, it adds no prefix.
 */
package org.mivario.mobile.multiplatform.model.account

import unnamed.DataElement
import org.mivario.mobile.multiplatform.api.Response

internal class CountriesError(
    private val response: Response<List<DataElement>>
) : (AccountViewState) -> AccountViewState {
    override fun invoke(state: AccountViewState): AccountViewState {
        return state.copy(error = (response as Response.Error).message)
    }
}
