/*
 * A stateless state transform that returns a copy of the given view state with loading turned off.
 */
package org.mivario.mobile.multiplatform.model.arrivals

internal data object ReloadAllDataIdleState : (StopArrivalsViewState) -> StopArrivalsViewState {
    override fun invoke(state: StopArrivalsViewState): StopArrivalsViewState = state.copy(
        isLoading = false,
    )
}
