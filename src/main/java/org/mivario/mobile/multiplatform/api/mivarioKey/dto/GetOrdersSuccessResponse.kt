package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

/**
 * Paged response body holding key card orders.
 *
 * @property total       Total number of orders.
 * @property start_index Index of the first returned order in the requested page.
 * @property end_index   Index of the last returned order in the requested page.
 * @property result      List of orders for the current page.
 */
@Serializable
data class GetOrdersSuccessResponse(
    val total: Int,
    val start_index: Int,
    val end_index: Int,
    val result: List<KeyCardOrder>
)
