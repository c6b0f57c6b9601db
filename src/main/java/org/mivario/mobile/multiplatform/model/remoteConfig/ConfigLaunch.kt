/*
 * Passes the given config response to the view model by handing setState a ConfigUpdate reducer,
 * rather than changing state directly.
 */
package org.mivario.mobile.multiplatform.model.remoteConfig

import org.mivario.mobile.multiplatform.api.flatS3.dto.RemoteConfigResponse

internal class ConfigLaunch(private val vm: RemoteConfigVM, private val config: RemoteConfigResponse) {
    fun run() {
        vm.setState(ConfigUpdate(config))
    }
}
