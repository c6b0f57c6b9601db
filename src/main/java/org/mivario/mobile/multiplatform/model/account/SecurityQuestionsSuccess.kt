/*
 * Reduces the view state by storing the successful response's list as securityQuestions. It needs
 * a Response.Success, or the cast throws.
 */
package org.mivario.mobile.multiplatform.model.account

import unnamed.DataElement
import org.mivario.mobile.multiplatform.api.Response

internal class SecurityQuestionsSuccess(
    private val response: Response<List<DataElement>>
) : (AccountViewState) -> AccountViewState {
    override fun invoke(state: AccountViewState): AccountViewState {
        return state.copy(
            securityQuestions = (response as Response.Success).data
        )
    }
}
