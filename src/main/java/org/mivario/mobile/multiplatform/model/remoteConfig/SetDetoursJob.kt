/*
 * Wraps the given detour list in a reducer and suspends while the view model's setState call runs.
 */
package org.mivario.mobile.multiplatform.model.remoteConfig

import org.mivario.mobile.multiplatform.api.www3.dto.DetourInfo

internal class SetDetoursJob(
    private val vm: RemoteConfigVM,
    private val detours: List<DetourInfo>
) {
    suspend fun run() {
        vm.setState(SetDetoursState(detours))
    }
}
