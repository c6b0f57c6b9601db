/*
 * Stores the given detour data in the view model's state through setState, then calls onComplete.
 */
package org.mivario.mobile.multiplatform.model.arrivals

import org.mivario.mobile.multiplatform.api.www3.dto.DetourData

fun StopArrivalsVM.getRealTimeDetoursUpdate(
    onComplete: () -> Unit,
    detours: DetourData,
) {
    setState {
        copy(
            detours = detours,
        )
    }
    onComplete()
}
