/*
 * Hands the view model a reducer that holds the given direction list, which replaces the stored
 * directions when applied.
 */
package org.mivario.mobile.multiplatform.model.remoteConfig

import org.mivario.mobile.multiplatform.api.flatS3.dto.Direction

internal class SetDirectionsJob(
    private val vm: RemoteConfigVM,
    private val directions: List<Direction>
) {
    suspend fun run() {
        vm.setState(SetDirectionsState(directions))
    }
}
