/*
 * Zero-argument callback that triggers the held view model's realtime data refresh.
 */
package org.mivario.mobile.multiplatform.model.remoteConfig

internal class SetupAlertRefreshLambda(
    private val vm: RemoteConfigVM
) : () -> Unit {
    override fun invoke() = vm.refreshRealtimeData()
}
