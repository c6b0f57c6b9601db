/*
 * Reducer that wraps the held detour list in a new DetourData and stores it in the detours field
 * of a copy of the previous state.
 */
package org.mivario.mobile.multiplatform.model.remoteConfig

import org.mivario.mobile.multiplatform.api.www3.dto.DetourData
import org.mivario.mobile.multiplatform.api.www3.dto.DetourInfo

internal class SetDetoursState(
    private val detours: List<DetourInfo>,
) : (RemoteConfigViewState) -> RemoteConfigViewState {
    override fun invoke(previous: RemoteConfigViewState): RemoteConfigViewState =
        previous.copy(detours = DetourData(detours))
}
