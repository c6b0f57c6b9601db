package org.mivario.mobile.multiplatform.model.account

/**
 * [AccountViewState] after user explicitly tries to log in.
 */
internal object LoginStartedState : (AccountViewState) -> AccountViewState {
    /**
     * Clears any earlier message so a stale error is not shown while the new login runs.
     */
    override fun invoke(state: AccountViewState): AccountViewState {
        return state.copy(
            isLoading = true,
            error = null
        )
    }
}
