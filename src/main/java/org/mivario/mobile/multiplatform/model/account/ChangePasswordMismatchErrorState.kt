/*
 * Reducer that ends loading with a fixed error for when the two new-password entries differ.
 */
package org.mivario.mobile.multiplatform.model.account

internal data object ChangePasswordMismatchErrorState : (AccountViewState) -> AccountViewState {
    override fun invoke(viewState: AccountViewState): AccountViewState {
        return viewState.copy(
            isLoading = false,
            error = "New passwords do not match"
        )
    }
}
