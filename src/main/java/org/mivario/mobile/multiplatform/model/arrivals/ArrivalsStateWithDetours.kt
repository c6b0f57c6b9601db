/*
 * A reducer object that maps one ArrivalsViewState to the next; ArrivalsDetoursUpdate passes it to
 * the view model's setState.
 */
package org.mivario.mobile.multiplatform.model.arrivals

import org.mivario.mobile.multiplatform.api.www3.dto.DetourData

internal class ArrivalsStateWithDetours(
    private val detours: DetourData,
) : ((ArrivalsViewState) -> ArrivalsViewState) {
    /**
     * State reducer that swaps in only the fetched detours, leaving every other field unchanged.
     */
    override fun invoke(it: ArrivalsViewState): ArrivalsViewState = it.copy(
        detours = detours
    )
}
