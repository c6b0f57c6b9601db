package org.mivario.mobile.multiplatform.model.account

import org.mivario.mobile.multiplatform.api.mivarioKey.dto.DeviceParams
import org.mivario.mobile.multiplatform.base.BaseKMPViewState
import org.mivario.mobile.multiplatform.caching.KeyServiceCache

/**
 * State of a view that displays info from a [RegisterDeviceVM].
 */
data class RegisterDeviceViewState(
    override val isLoading: Boolean = false,
    override val error: String? = null,
    val deviceParams: DeviceParams? = null,
    val isRegistered: Boolean = KeyServiceCache.current.deviceIsRegistered
): BaseKMPViewState()
