package org.mivario.mobile.multiplatform.model.account

/**
 * [AccountViewState] after user explicitly asks to resend a link.
 */
internal object ResendLinkStartedState : (AccountViewState) -> AccountViewState {
    override fun invoke(state: AccountViewState): AccountViewState {
        // Clears both resend results so only the outcome of this request is seen.
        return state.copy(
            error = null,
            isAuthenticated = false,
            linkSendSuccess = null,
            linkSendError = null
        )
    }
}
