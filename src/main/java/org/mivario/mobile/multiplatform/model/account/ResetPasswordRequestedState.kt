/*
 * Reducer run after a password reset request: it re-reads authentication from
 * KeyServiceCache.current instead of keeping the old flag, and clears the account-unlock flag.
 */
package org.mivario.mobile.multiplatform.model.account

import org.mivario.mobile.multiplatform.caching.KeyServiceCache

/**
 * [AccountViewState] after a password reset has been fully requested.
 */
internal object ResetPasswordRequestedState : (AccountViewState) -> AccountViewState {
    override fun invoke(state: AccountViewState): AccountViewState {
        return state.copy(
            isAuthenticated = KeyServiceCache.current.isAuthenticated,
            needsAccountUnlocked = false
        )
    }
}
