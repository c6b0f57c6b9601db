/*
 * Reducer that marks account details as loading and keeps the error and all other fields as they
 * were.
 */
package org.mivario.mobile.multiplatform.model.account

internal data object AccountDetailsStartedState : (AccountViewState) -> AccountViewState {
    override fun invoke(viewState: AccountViewState): AccountViewState {
        return viewState.copy(isLoading = true)
    }
}
