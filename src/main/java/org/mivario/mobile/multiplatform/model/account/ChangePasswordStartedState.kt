/*
 * Reducer that starts a password change, setting loading and clearing any earlier error so a stale
 * message does not stay on screen.
 */
package org.mivario.mobile.multiplatform.model.account

internal data object ChangePasswordStartedState : (AccountViewState) -> AccountViewState {
    override fun invoke(viewState: AccountViewState): AccountViewState {
        return viewState.copy(isLoading = true, error = null)
    }
}
