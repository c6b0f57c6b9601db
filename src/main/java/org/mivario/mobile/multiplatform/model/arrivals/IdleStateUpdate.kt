/*
 * Returns a copy of the view state with isLoading cleared.
 */
package org.mivario.mobile.multiplatform.model.arrivals

internal object IdleStateUpdate : (ArrivalsViewState) -> ArrivalsViewState {
    override fun invoke(state: ArrivalsViewState): ArrivalsViewState = state.copy(isLoading = false)
}
