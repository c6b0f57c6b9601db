/*
 * Reducer for a successful logout: it clears authentication, loading, the password-change flag and
 * any resend-link result or error.
 */
package org.mivario.mobile.multiplatform.model.account

/**
 * [AccountViewState] after successful logout [Response].
 */
internal object LogoutSucceededState : (AccountViewState) -> AccountViewState {
    override fun invoke(state: AccountViewState): AccountViewState {
        // User info and the general error are left as they were.
        return state.copy(
            isLoading = false,
            isAuthenticated = false,
            needsChangePassword = false,
            linkSendSuccess = null,
            linkSendError = null
        )
    }
}
