/*
 * Reducer that returns a copy of the previous view state whose calendars field is the held map, so
 * an empty map clears earlier calendars.
 */
package org.mivario.mobile.multiplatform.model.remoteConfig

import org.mivario.mobile.multiplatform.api.flatS3.dto.CalendarObject

internal class SetCalendarsState(
    private val calendars: Map<String, CalendarObject>,
) : (RemoteConfigViewState) -> RemoteConfigViewState {
    override fun invoke(previous: RemoteConfigViewState): RemoteConfigViewState =
        previous.copy(calendars = calendars)
}
