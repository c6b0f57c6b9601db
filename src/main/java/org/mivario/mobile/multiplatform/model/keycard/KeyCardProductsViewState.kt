/*
 * Holds an immutable snapshot of the key card products screen: the base loading and error flags,
 * the key card, passes grouped by day, week and month, and the last quick order result. Companion
 * factories build whole states from defaults, so switching to one clears the card and pass lists.
 */
package org.mivario.mobile.multiplatform.model.keycard

import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyCardObject
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyCardPassProduct
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.QuickOrderResponse
import org.mivario.mobile.multiplatform.base.BaseKMPViewState

data class KeyCardProductsViewState(
    override val isLoading: Boolean = false,
    override val error: String? = null,

    val keyCard: KeyCardObject? = null,
    val dailyPasses: List<KeyCardPassProduct> = emptyList(),
    val weeklyPasses: List<KeyCardPassProduct> = emptyList(),
    val monthlyPasses: List<KeyCardPassProduct> = emptyList(),

    val purchaseResponse: QuickOrderResponse? = null
) : BaseKMPViewState() {
    companion object {
        /**
         * A custom getter rather than a stored value, so each read builds a fresh instance.
         */
        val loading get() = KeyCardProductsViewState(isLoading = true)
        val nullKeyCard get() = KeyCardProductsViewState(isLoading = false, error = "Couldn't add funds, key card is missing.")
        val nullAddFundsProduct get() = KeyCardProductsViewState(isLoading = false, error = "Couldn't add funds PrePaid product is missing.")

        /**
         * A null response still yields a non-loading state with no error.
         */
        fun success(resp: QuickOrderResponse?) =
            KeyCardProductsViewState(isLoading = false, purchaseResponse = resp)
        fun error(msg: String?) =
            KeyCardProductsViewState(isLoading = false, error = msg)
    }
}
