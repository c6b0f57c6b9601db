/*
 * Reducer for a successful password change that ends loading and flags the change, reading the
 * authentication status from the shared KeyServiceCache when it is applied.
 */
package org.mivario.mobile.multiplatform.model.account

import org.mivario.mobile.multiplatform.caching.KeyServiceCache

internal data object ChangePasswordAuthenticatedState : (AccountViewState) -> AccountViewState {
    override fun invoke(viewState: AccountViewState): AccountViewState {
        return viewState.copy(
            isLoading = false,
            isAuthenticated = KeyServiceCache.current.isAuthenticated,
            passwordWasChanged = true
        )
    }
}
