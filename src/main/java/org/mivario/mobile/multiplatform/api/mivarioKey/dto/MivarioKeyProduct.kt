/*
 * Joins a product's descriptive fields with one set of fare details into a single flat record. The
 * record can then be turned into a TicketInfo tagged with a caller-supplied index.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

class MivarioKeyProduct(
  val product_id: String,
  val product_name: String,
  val product_category: String,
  val product_desc: String? = null,
  val price: Int,
  val ticket_type_id: String,
  val validity_fixed: String,
  val validity_pattern: String,
  val rider_type: String,
  val recurrence_termination: String,
  val recurrence_activation: String,
  val discount_type: String,
  val max_qty: String,
) {
  /**
   * Passes arguments by position: ticket type, then price, then idx as text, then price again,
   * then two fixed "101" values, then discount type, rider type and an empty string.
   */
  fun asTicketInfo(idx: Int): TicketInfo {
    return TicketInfo(
      ticket_type_id,
      price,
      idx.toString(),
      price,
      "101",
      "101",
      discount_type,
      rider_type,
      ""
    )
  }

  companion object {
    /**
     * A null category becomes an empty string. The price string is read with toIntOrNull, so "250"
     * gives 250, while "2.50" or "" gives 0.
     */
    fun from(product: Product, fareDetails: FareDetails): MivarioKeyProduct {
      return MivarioKeyProduct(
        product_id = product.product_id,
        product_name = product.product_name,
        product_category = product.product_category ?: "",
        product_desc = product.product_desc,

        price = fareDetails.price.toIntOrNull() ?: 0,
        ticket_type_id = fareDetails.ticket_type_id,
        validity_fixed = fareDetails.validity_fixed,
        validity_pattern = fareDetails.validity_pattern,
        rider_type = fareDetails.rider_type,
        recurrence_termination = fareDetails.recurrence_termination,
        recurrence_activation = fareDetails.recurrence_activation,
        discount_type = fareDetails.discount_type,
        max_qty = fareDetails.max_qty
      )
    }
  }
}
