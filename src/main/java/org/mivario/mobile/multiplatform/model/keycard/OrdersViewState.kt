/*
 * Holds the order-list screen state, with companion factories for three shapes: loading, error
 * with a message, and success with orders.
 */
package org.mivario.mobile.multiplatform.model.keycard

import org.mivario.mobile.multiplatform.api.mivarioKey.dto.OrderDetails
import org.mivario.mobile.multiplatform.base.BaseKMPViewState

data class OrdersViewState(
  override val isLoading: Boolean = false,
  override val error: String? = null,
  val orders: List<OrderDetails> = listOf()
): BaseKMPViewState() {
 companion object {
   public val loading = OrdersViewState(
     isLoading = true
   )
   /**
    * Builds a fresh state with isLoading false and an empty order list, so no earlier orders carry
    * over.
    */
   public fun error(msg: String) = OrdersViewState(error = msg)
   public fun success(orders: List<OrderDetails>) = OrdersViewState(
     isLoading = false,
     error = null,
     orders = orders
   )
 }
}
