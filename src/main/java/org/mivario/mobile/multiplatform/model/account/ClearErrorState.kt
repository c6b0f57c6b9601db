/*
 * Reducer that removes the current error message and leaves loading and every other field
 * untouched.
 */
package org.mivario.mobile.multiplatform.model.account

internal data object ClearErrorState : (AccountViewState) -> AccountViewState {
    override fun invoke(viewState: AccountViewState): AccountViewState {
        return viewState.copy(
            error = null
        )
    }
}
