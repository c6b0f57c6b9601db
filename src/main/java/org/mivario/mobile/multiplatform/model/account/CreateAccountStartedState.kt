/*
 * Reducer that marks account creation as in progress and keeps every other field, including error.
 */
package org.mivario.mobile.multiplatform.model.account

internal data object CreateAccountStartedState: (AccountViewState) -> AccountViewState {
    override fun invoke(viewState: AccountViewState): AccountViewState {
        return viewState.copy(isLoading = true)
    }
}
