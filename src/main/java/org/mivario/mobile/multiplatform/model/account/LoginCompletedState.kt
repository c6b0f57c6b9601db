/*
 * Reducer that ends the loading indicator once login finishes, leaving every other field of the
 * state unchanged.
 */
package org.mivario.mobile.multiplatform.model.account

/**
 * [AccountViewState] after [LoginSucceededState] is completed.
 */
internal object LoginCompletedState : (AccountViewState) -> AccountViewState {
    override fun invoke(state: AccountViewState): AccountViewState {
        return state.copy(
            isLoading = false
        )
    }
}
