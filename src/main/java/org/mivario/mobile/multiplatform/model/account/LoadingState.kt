/*
 * Reducer applied when a load starts: it sets isLoading, empties all five option lists and clears
 * error and recaptcha, so values from an earlier load are dropped.
 */
package org.mivario.mobile.multiplatform.model.account

import kotlin.collections.emptyList

internal object LoadingState : (AccountViewState) -> AccountViewState {
    override fun invoke(state: AccountViewState): AccountViewState {
        return state.copy(
            isLoading = true,
            countries = emptyList(),
            states = emptyList(),
            communicationMethodOptions = emptyList(),
            preferredLanguageOptions = emptyList(),
            securityQuestions = emptyList(),
            error = null,
            recaptcha = null
        )
    }
}
