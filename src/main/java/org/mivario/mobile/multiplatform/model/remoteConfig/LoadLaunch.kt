/*
 * Asks the view model to load calendars; run suspends, so call it from a coroutine.
 */
package org.mivario.mobile.multiplatform.model.remoteConfig

internal class LoadLaunch(private val vm: RemoteConfigVM) {
    suspend fun run() {
        vm.getCalendars()
    }
}
