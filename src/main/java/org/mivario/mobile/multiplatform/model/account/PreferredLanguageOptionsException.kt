/*
 * Reduces the view state by replacing error with the exception's reportString() text when
 * preferred languages fail to load.
 */
package org.mivario.mobile.multiplatform.model.account

import org.mivario.mobile.multiplatform.model.reportString

internal class PreferredLanguageOptionsException(
    private val e: Exception
) : (AccountViewState) -> AccountViewState {
    override fun invoke(state: AccountViewState): AccountViewState {
        return state.copy(error = e.reportString())
    }
}
