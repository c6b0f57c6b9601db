/*
 * Forwards a schedule version string to the view model through a ScheduleVersionUpdate reducer
 * given to setState.
 */
package org.mivario.mobile.multiplatform.model.remoteConfig

internal class ScheduleVersionLaunch(
    private val vm: RemoteConfigVM,
    private val scheduleVersion: String
) {
    fun run() {
        vm.setState(ScheduleVersionUpdate(scheduleVersion))
    }
}
