/*
 * Ends loading on an ArrivalsVM by passing a fixed reducer that sets isLoading to false to
 * setState.
 */
package org.mivario.mobile.multiplatform.model.arrivals

private val clearLoadingState: (ArrivalsViewState.() -> ArrivalsViewState) = { copy(isLoading = false) }

internal fun ArrivalsVM.clearLoadingStateAction() {
    setState(reducer = clearLoadingState)
}
