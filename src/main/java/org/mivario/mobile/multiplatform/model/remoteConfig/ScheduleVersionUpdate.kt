/*
 * Reducer that returns a copy of the view state with scheduleVersion set to the held string and
 * every other field left as it was.
 */
package org.mivario.mobile.multiplatform.model.remoteConfig

internal class ScheduleVersionUpdate(private val scheduleVersion: String) : (RemoteConfigViewState) -> RemoteConfigViewState {
    override fun invoke(state: RemoteConfigViewState): RemoteConfigViewState {
        return state.copy(scheduleVersion = scheduleVersion)
    }
}
