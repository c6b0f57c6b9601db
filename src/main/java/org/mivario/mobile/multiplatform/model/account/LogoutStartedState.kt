package org.mivario.mobile.multiplatform.model.account

/**
 * [AccountViewState] after user explicitly tries to log out.
 */
internal object LogoutStartedState : (AccountViewState) -> AccountViewState {
    override fun invoke(state: AccountViewState): AccountViewState {
        // Leaves message and authentication as they are until the logout result arrives.
        return state.copy(
            isLoading = true
        )
    }
}
