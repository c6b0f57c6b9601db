/*
 * Holds the UI state of a purchase request: loading, an error message, or a PurchaseResponse, with
 * one factory for each of the three shapes.
 */
package org.mivario.mobile.multiplatform.model.keytix

import org.mivario.mobile.multiplatform.api.mivarioKey.dto.PurchaseResponse
import org.mivario.mobile.multiplatform.base.BaseKMPViewState

data class BuyViewState(
    override val isLoading: Boolean = false,
    override val error: String? = null,
    val response: PurchaseResponse? = null
) : BaseKMPViewState() {
    companion object {
        /**
         * A getter, so each access builds a new instance with the error and response cleared.
         */
        val loading get() = BuyViewState(isLoading = true, error = null, response = null)
        fun error(msg: String) = BuyViewState(isLoading = false, error = msg, response = null)
        fun success(response: PurchaseResponse) = BuyViewState(isLoading = false, error = null, response = response)
    }
}
