/*
 * Reducer that ends loading with a fixed message saying the old password is incorrect.
 */
package org.mivario.mobile.multiplatform.model.account

internal data object ChangePasswordOldPasswordErrorState : (AccountViewState) -> AccountViewState {
    override fun invoke(viewState: AccountViewState): AccountViewState {
        return viewState.copy(
            isLoading = false,
            error = "Old password is incorrect"
        )
    }
}
