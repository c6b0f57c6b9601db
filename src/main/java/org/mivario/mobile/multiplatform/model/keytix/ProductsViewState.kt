/*
 * Holds the UI state for loading a product list, with a ticket limit and factories for the
 * loading, error and success shapes.
 */
package org.mivario.mobile.multiplatform.model.keytix

import org.mivario.mobile.multiplatform.api.mivarioKey.dto.MivarioKeyProduct
import org.mivario.mobile.multiplatform.base.BaseKMPViewState

data class ProductsViewState(
    override val isLoading: Boolean = false,
    override val error: String? = null,
    val products: List<MivarioKeyProduct> = listOf(),
    val maxTickets: Int = 5
) : BaseKMPViewState() {
    /**
     * None of these factories pass maxTickets, so each result carries the default of 5.
     */
    companion object {
        val loading get() = ProductsViewState(isLoading = true, products = listOf())
        fun error(msg: String) = ProductsViewState(isLoading = false, error = msg)
        fun success(products: List<MivarioKeyProduct>) = ProductsViewState(isLoading = false, products = products)
    }
}
