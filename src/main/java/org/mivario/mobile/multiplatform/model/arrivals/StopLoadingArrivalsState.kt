/*
 * Reducer that ends loading by setting isLoading to false, with copy leaving every other field as
 * it was.
 */
package org.mivario.mobile.multiplatform.model.arrivals

internal val stopLoadingArrivalsState: (ArrivalsViewState.() -> ArrivalsViewState) =
    { copy(isLoading = false) }
