/*
 * Holds the purchase screen's state by combining the product-list state and the buy state into one
 * loading and error view.
 */
package org.mivario.mobile.multiplatform.model.keytix

import org.mivario.mobile.multiplatform.base.BaseKMPViewState

data class PurchaseViewState(
    override val error: String? = null,
    val products: ProductsViewState = ProductsViewState(),
    val buy: BuyViewState = BuyViewState(),
    override val isLoading: Boolean = products.isLoading || buy.isLoading,
    override val showError: Boolean = products.showError || buy.showError,
): BaseKMPViewState()
