package org.mivario.mobile.multiplatform.model.arrivals

import org.mivario.mobile.multiplatform.api.www3.dto.DetourData

fun StopArrivalsVM.getRealTimeDetoursUpdate(
    onComplete: () -> Unit,
    detours: DetourData?,
) {
    // A null detours value is stored as is, clearing any previous detours.
    setState {
        copy(
            detours = detours,
        )
    }
    onComplete()
}
