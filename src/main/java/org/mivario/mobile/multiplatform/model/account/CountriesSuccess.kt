/*
 * Reduces the view state by storing the successful response's list as countries. It throws if it
 * is given a Response.Error.
 */
package org.mivario.mobile.multiplatform.model.account

import unnamed.DataElement
import org.mivario.mobile.multiplatform.api.Response

internal class CountriesSuccess(
    private val response: Response<List<DataElement>>
) : (AccountViewState) -> AccountViewState {
    override fun invoke(state: AccountViewState): AccountViewState {
        return state.copy(countries = (response as Response.Success).data)
    }
}
