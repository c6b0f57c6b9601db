/*
 * Reducer for a finished registration that stops loading and sets hasRegisteredAccount to true.
 */
package org.mivario.mobile.multiplatform.model.account

internal data object CreateAccountDoneState: (AccountViewState) -> AccountViewState {
    override fun invoke(viewState: AccountViewState): AccountViewState {
        return viewState.copy(isLoading = false, hasRegisteredAccount = true)
    }
}
