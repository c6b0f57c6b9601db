/*
 * Clears isLoading without touching the data or error, which ends the loading phase that
 * LoadingState starts.
 */
package org.mivario.mobile.multiplatform.model.account

internal object ResetLoadState : (AccountViewState) -> AccountViewState {
    override fun invoke(state: AccountViewState): AccountViewState {
        return state.copy(isLoading = false)
    }
}
