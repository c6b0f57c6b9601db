/*
 * Applies fetched detours in one step: run gives the view model an ArrivalsStateWithDetours
 * reducer and then calls onComplete to finish.
 */
package org.mivario.mobile.multiplatform.model.arrivals

import org.mivario.mobile.multiplatform.api.www3.dto.DetourData

internal class ArrivalsDetoursUpdate(
    private val vm: ArrivalsVM,
    private val onComplete: () -> Unit,
    private val detours: DetourData,
) {
    fun run() {
        // State is set before onComplete runs, so the callback already sees the new detours.
        vm.setState(ArrivalsStateWithDetours(detours))
        onComplete()
    }
}
