/*
 * Reducer that copies the previous view state and replaces only its elevators field with the held
 * elevator data.
 */
package org.mivario.mobile.multiplatform.model.remoteConfig

import org.mivario.mobile.multiplatform.api.www3.dto.ElevatorData

internal class SetElevatorsState(
    private val elevators: ElevatorData,
) : (RemoteConfigViewState) -> RemoteConfigViewState {
    override fun invoke(previous: RemoteConfigViewState): RemoteConfigViewState =
        previous.copy(elevators = elevators)
}
