/*
 * Suspends while passing the view model a reducer that swaps in the given calendar map, keyed by
 * string.
 */
package org.mivario.mobile.multiplatform.model.remoteConfig

import org.mivario.mobile.multiplatform.api.flatS3.dto.CalendarObject

internal class SetCalendarsJob(
    private val vm: RemoteConfigVM,
    private val calendars: Map<String, CalendarObject>
) {
    suspend fun run() {
        vm.setState(SetCalendarsState(calendars))
    }
}
