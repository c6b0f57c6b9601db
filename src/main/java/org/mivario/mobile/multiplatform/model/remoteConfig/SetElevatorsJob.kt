/*
 * Passes the view model a reducer for the given elevator data; run does nothing else after
 * setState returns.
 */
package org.mivario.mobile.multiplatform.model.remoteConfig

import org.mivario.mobile.multiplatform.api.www3.dto.ElevatorData

internal class SetElevatorsJob(
    private val vm: RemoteConfigVM,
    private val elevators: ElevatorData
) {
    suspend fun run() {
        vm.setState(SetElevatorsState(elevators))
    }
}
