/*
 * Reducer that only clears the loading flag and keeps every other view-state field unchanged,
 * including any error.
 */
package org.mivario.mobile.multiplatform.model.account

internal data object AccountDetailsResetState : (AccountViewState) -> AccountViewState {
    override fun invoke(viewState: AccountViewState): AccountViewState {
        return viewState.copy(
            isLoading= false
        )
    }
}
