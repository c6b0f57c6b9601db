/*
 * Returns a copy of the view state with isLoading set to true.
 */
package org.mivario.mobile.multiplatform.model.arrivals

internal object LoadingStateUpdate : (ArrivalsViewState) -> ArrivalsViewState {
    override fun invoke(state: ArrivalsViewState): ArrivalsViewState = state.copy(isLoading = true)
}
