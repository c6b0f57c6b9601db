/*
 * Sends requests that turn autoload on or off for a key card's travel wallet, and reports the
 * result through the view state. Enabling and disabling follow the same path. Each first sets
 * loading and clears the old error, then builds the request body and checks that a travel wallet
 * exists. It then launches setKeyCardAutoLoad on vmScope with the card's fare_media_id and the
 * wallet's mpd_id. A Success sets successfulAutoLoadRequest, and an Error copies its message into
 * the state.
 */
package org.mivario.mobile.multiplatform.model.keycard

import kotlinx.coroutines.launch

import org.mivario.mobile.multiplatform.api.Response
import org.mivario.mobile.multiplatform.api.mivarioKey.KeyServiceImpl
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.AutoLoadBody
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.AutoLoadInfo
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyCardObject
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.PaymentMethod
import org.mivario.mobile.multiplatform.base.BaseKMPViewModel
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable

class AutoloadKeyCardVM : BaseKMPViewModel<AutoloadKeyCardViewState>(AutoloadKeyCardViewState()),
    AnalyticsLoggable {
    /**
     * This is empty, so the state changes only through the two autoload calls below.
     */
    override fun load() {
    }

    fun enableAutoload(keyCard: KeyCardObject, paymentMethod: PaymentMethod, amount: Double) {
        // Loading is set before the wallet check, so the early return below must reset it to
        // false.
        setState { copy(isLoading = true, error = null) }

        val autoload = AutoLoadBody(
            set_autoload_info = AutoLoadInfo(
                payment_profile_id = paymentMethod.payment_profile_id,
                autoload_amount = amount,
                autoload_enabled = true,
            )
        )

        val travelWallet = keyCard.travelWallet
        // Without a wallet there is no mpd_id to send, so the request fails here and the service
        // is never called.
        if (travelWallet == null) {
            setState {
                copy(
                    isLoading = false,
                    error = "Could not find a travel wallet for $keyCard"
                )
            }
            return
        }

        // The state updates run once the suspended service call returns.
        vmScope.launch {
            when (val response =  KeyServiceImpl.instance.setKeyCardAutoLoad(keyCard.fare_media_id, travelWallet.mpd_id, autoload)) {
                is Response.Success -> {
                    setState { copy(isLoading = false, successfulAutoLoadRequest = true) }
                }

                is Response.Error -> {
                    setState { copy(isLoading = false, error = response.message) }
                }
            }
        }
    }

    /**
     * The payment method is still needed when disabling, because the body carries its
     * payment_profile_id.
     */
    fun disableAutoload(keyCard: KeyCardObject, paymentMethod: PaymentMethod) {
        setState { copy(isLoading = true, error = null) }

        // Disabling sends an amount of zero together with autoload_enabled set to false.
        val autoload = AutoLoadBody(
            set_autoload_info = AutoLoadInfo(
                payment_profile_id = paymentMethod.payment_profile_id,
                autoload_amount = 0.0.toDouble(),
                autoload_enabled = false,
            )
        )

        val travelWallet = keyCard.travelWallet
        if (travelWallet == null) {
            setState {
                copy(
                    isLoading = false,
                    error = "Could not find a travel wallet for $keyCard"
                )
            }
            return
        }

        // Success is reported with the same flag that enableAutoload sets.
        vmScope.launch {
            when (val response =  KeyServiceImpl.instance.setKeyCardAutoLoad(keyCard.fare_media_id, travelWallet.mpd_id, autoload)) {
                is Response.Success -> {
                    setState { copy(isLoading = false, successfulAutoLoadRequest = true) }
                }

                is Response.Error -> {
                    setState { copy(isLoading = false, error = response.message) }
                }
            }
        }
    }
}
