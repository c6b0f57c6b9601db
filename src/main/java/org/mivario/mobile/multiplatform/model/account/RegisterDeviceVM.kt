/*
 * Registers the device with the key service, and skips the network call when the cache already
 * shows a registered, unexpired device. The init block first stores the given params in state and
 * then launches load(). So load() reads the params from state rather than from the constructor.
 * load() returns early when the params are missing or the cache is valid. Otherwise it calls
 * registerDevice and turns Success or Error into the registered flag and error message.
 */
package org.mivario.mobile.multiplatform.model.account

import kotlinx.coroutines.launch

import org.mivario.mobile.multiplatform.api.Response
import org.mivario.mobile.multiplatform.api.mivarioKey.KeyServiceImpl
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.DeviceParams
import org.mivario.mobile.multiplatform.base.BaseKMPViewModel
import org.mivario.mobile.multiplatform.caching.KeyServiceCache
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable

class RegisterDeviceVM(deviceParams: DeviceParams):
BaseKMPViewModel<RegisterDeviceViewState>(RegisterDeviceViewState()),
    AnalyticsLoggable {

    init {
        log("(deviceParams: $deviceParams)")
        setState { copy(deviceParams = deviceParams) }
        vmScope.launch { load() }
    }

    /**
     * Each call first resets the error and the registered flag, so a retry starts from a clean
     * loading state.
     */
    override fun load() {
        val deviceParams = state.value.deviceParams
        // Starts loading immediately!!
        setState { copy(isLoading = true, isRegistered = false, error = null) }

        // Nothing to register without device params
        if (deviceParams == null) {
            setState { copy(isLoading = false) }
            return
        }

        val cache = KeyServiceCache.current
        // An expired cache counts as unregistered, which forces a fresh registration call.
        val deviceIsRegistered = cache.deviceIsRegistered && !cache.isExpired

        log("load() deviceIsRegistered: $deviceIsRegistered")
        if (deviceIsRegistered) {
            setState { copy(isLoading = false, isRegistered = true) }
            return
        } else {
            vmScope.launch {
                when (val result = KeyServiceImpl.instance.registerDevice(deviceParams)) {
                    is Response.Success -> {
                        log("registerDevice success: $result")
                        setState { copy(isLoading = false, isRegistered = true) }
                    }
                    is Response.Error -> {
                        logERR("registerDevice ${result.message}")
                        setState { copy(isLoading = false, isRegistered = false, error = result.message)}
                    }
                }
            }
        }
    }
}
