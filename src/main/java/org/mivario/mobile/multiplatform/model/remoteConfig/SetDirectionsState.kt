/*
 * Reducer that returns a copy of the previous view state with directions set to the held list, so
 * an empty list clears them.
 */
package org.mivario.mobile.multiplatform.model.remoteConfig

import org.mivario.mobile.multiplatform.api.flatS3.dto.Direction

internal class SetDirectionsState(
    private val directions: List<Direction>,
) : (RemoteConfigViewState) -> RemoteConfigViewState {
    override fun invoke(previous: RemoteConfigViewState): RemoteConfigViewState =
        previous.copy(directions = directions)
}
