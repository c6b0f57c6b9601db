/*
 * Serializable page of Order results; no field has a default, so decoding fails when any field is
 * missing.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

@Serializable
data class MTOrderListResponse(
    val total: Int,
    val start_index: Int,
    val end_index: Int,
    val result: List<Order>
)
