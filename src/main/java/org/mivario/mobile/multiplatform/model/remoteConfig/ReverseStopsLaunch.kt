/*
 * Pushes a map of reverse-stop lists to the view model by passing setState a ReverseStopsUpdate
 * reducer built from it.
 */
package org.mivario.mobile.multiplatform.model.remoteConfig

import org.mivario.mobile.multiplatform.api.flatS3.dto.ReverseStop

internal class ReverseStopsLaunch(
    private val vm: RemoteConfigVM,
    private val reverseStops: Map<String, List<ReverseStop>>
) {
    fun run() {
        vm.setState(ReverseStopsUpdate(reverseStops))
    }
}
